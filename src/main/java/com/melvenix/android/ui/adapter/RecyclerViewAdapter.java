package com.melvenix.android.ui.adapter;

public class RecyclerViewAdapter {
}
