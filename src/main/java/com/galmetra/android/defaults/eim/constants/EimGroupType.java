package com.galmetra.android.defaults.eim.constants;

/**
 * @描述 群组类型, 用于标识为临时群组
 */
public class EimGroupType {

	//临时群组
	public static final String TMP_GROUP = "tmp_group";
}
