/*
 * Maps a file-type string to the drawable resource id of its cover image by comparing it, ignoring
 * case, against a fixed set of extensions.
 */
package com.galmetra.android.defaults.search.util;

import com.galmetra.android.defaults.R;

public class KmFileTypeUtil {


	 /**
	  * 根据文件类型取得文件封面图片id
	  * @param fileType 文件类型 
	  * @return 封面图片资源id
	  */
	public static int getFileTypeCover(String fileType) {
		
		int resId;

		// A null or unlisted type fails every equalsIgnoreCase check and gets the unknown cover;
		// for example "DOCX" takes the doc branch.
		if ("doc".equalsIgnoreCase((fileType))
				|| "docx".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_doc;
		} else if ("pptx".equalsIgnoreCase((fileType))
				|| "ppt".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_ppt;
		} else if ("pdf".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_pdf;
		} else if ("mp4".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_mp4;
		} else if ("mp3".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_mp3;
		} else if ("zip".equalsIgnoreCase((fileType))) {
			resId = R.drawable.km_file_cover_zip;
		} else{
			resId = R.drawable.km_file_cover_unknow;
		}
		return resId;
	 }

}
