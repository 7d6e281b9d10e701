/*
 * Lists the support contacts, three QQ groups followed by one WeChat account, in a RecyclerView
 * built from a fixed list. Tapping any row opens the same QQ chat URI through an ACTION_VIEW
 * intent.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.personalCenter.adapter.ContactUsAdapter;
import com.alnedor.parent.common.DividerGridItemDecoration;
import com.alnedor.parent.module.personalCenter.beans.ContactUsBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    RecyclerView recycler_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("联系我们");
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The list never changes after creation, so the view's size is declared fixed.
        recycler_view.setHasFixedSize(true);
        recycler_view.addItemDecoration(new DividerGridItemDecoration(this));
        ContactUsAdapter mAdapter = new ContactUsAdapter(this, getStrings());
        recycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ContactUsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=1000000000";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }


    private List<ContactUsBean> getStrings() {
        List<ContactUsBean> list = new ArrayList<>();
        // Counts down from 3, so the groups are added as 3, 2, 1; for i = 3 the entry is
        // "官方客户QQ群3" with number "1000003", and the WeChat row makes four in all.
        for (int i = 3; i > 0; i--) {
            list.add(new ContactUsBean("官方客户QQ群"+i,"100000"+i));
        }
        list.add(new ContactUsBean("微信公众号","示例公众号"));
        return list;
    }
}
