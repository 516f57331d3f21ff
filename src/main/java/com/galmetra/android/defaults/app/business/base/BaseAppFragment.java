/*
 * Support-library Fragment subclass that adds no members or behaviour.
 */
package com.galmetra.android.defaults.app.business.base;

import android.support.v4.app.Fragment;

public class BaseAppFragment extends Fragment {
}
