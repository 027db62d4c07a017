/*
 * Lists three enterprise authentication types and opens the input screen for the one the user
 * taps. Each row is a String array of type name and explanatory tip, bound by an inner
 * CommonListAdapter subclass. Tapping a row launches EnterpriseAuthInputActivity with that type
 * name. When that screen reports a submitted application, this activity returns RESULT_OK to its
 * own caller and closes.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.dornemex.eas.eclite.commons.adapter.CommonListAdapter;
import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;

import j9.EnterpriseAuthType;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAuthTypeActivity extends MelveNixFragmentActivity {

    private Activity activity;

    /**
     * The tips are resolved while the activity object is being constructed, before onCreate, so
     * ResourceUtils must already work at that point.
     */
    private String businessLicenseTip = ResourceUtils.getString(R.string.contact_apply_company_business_license_if_you_have);

    private String governmentTip = ResourceUtils.getString(R.string.contact_government_organization_should_apply_organization_license);

    private String organizationTip = ResourceUtils.getString(R.string.contact_apply_organization_license_if_do_not_belong_government);

    private ListView listView;

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.contact_please_choose_team_tyle);
        // The right title button is hidden but still keeps its space in the bar.
        this.titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.act_enterauth_type);
        initTitleBar(this);
        listView = (ListView) findViewById(R.id.listview);
        CommonListAdapter<String[]> listAdapter = new EnterpriseAuthTypeAdapter(activity, R.layout.list_auth_type_item);
        listView.setAdapter(listAdapter);
        // Rows are shown in the order they are added here. item[0] is the type constant: it is
        // shown as the row heading and handed to the input screen.
        List<String[]> authTypes = new ArrayList<String[]>();
        authTypes.add(new String[]{EnterpriseAuthType.BUSINESS_LICENSE, businessLicenseTip});
        authTypes.add(new String[]{EnterpriseAuthType.GOVERNMENT_ORGANIZATION, governmentTip});
        authTypes.add(new String[]{EnterpriseAuthType.ORGANIZATION_LICENSE, organizationTip});
        listAdapter.setData(authTypes);
    }

    /** A submitted application (the input screen's RESULT_OK, launched under 5) closes the list for its caller too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    class EnterpriseAuthTypeAdapter extends CommonListAdapter<String[]> {

        public EnterpriseAuthTypeAdapter(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void bindView(final String[] item, View convertView, int position) {
            // The holder is cached in the row's tag so recycled rows skip the findViewById
            // lookups. The click listener is set again on every bind, so a recycled row launches
            // the type of the item it now shows.
            ViewHolder2 viewHolder = (EnterpriseAuthTypeActivity.EnterpriseAuthTypeAdapter.ViewHolder2) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder2(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.headView.setText(item[0]);
            viewHolder.contentView.setText(item[1]);
            viewHolder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterpriseAuthInputActivity.launch(activity, item[0]);
                }
            });
        }

        private class ViewHolder2 {
            public View clickableLayout;
            public TextView headView;
            public TextView contentView;

            public ViewHolder2(View layout) {
                clickableLayout = layout.findViewById(R.id.ll_clicked);
                headView = layout.findViewById(R.id.tv_head);
                contentView = layout.findViewById(R.id.tv_content);
            }
        }
    }
}
