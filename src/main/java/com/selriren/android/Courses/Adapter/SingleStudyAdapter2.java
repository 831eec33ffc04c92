package com.selriren.android.Courses.Adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Course-list adapter of another layout variant. SingleStudy only refers to it as a type (a field
 * that is null-checked and refreshed), so nothing beyond RecyclerView.Adapter is used.
 */
public abstract class SingleStudyAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
