package deptgroup;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import yzj.multitype.ItemViewBinder;

/**
 * The company row.
 */
public class MyCompanyPresenterImplBinder extends ItemViewBinder<MyCompanyPresenterImpl, TextRowHolder> {
    @NonNull
    @Override
    protected TextRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TextRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextRowHolder holder, @NonNull MyCompanyPresenterImpl item) {
        holder.text.setText(item.companyName);
    }
}
