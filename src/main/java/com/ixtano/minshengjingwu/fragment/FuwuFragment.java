/*
 * An empty support Fragment with no view or behaviour of its own.
 */
package com.ixtano.minshengjingwu.fragment;

import android.support.v4.app.Fragment;

public class FuwuFragment extends Fragment {

}
