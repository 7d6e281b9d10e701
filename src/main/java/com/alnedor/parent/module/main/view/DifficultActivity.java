/*
 * Shows a list of help topics in a RecyclerView under a custom toolbar, with views bound by xUtils
 * annotations. onCreate copies the topic titles into a list. onStart builds a HelpRecycleAdapter
 * over that list and configures the RecyclerView, so the adapter, listener and layout manager are
 * replaced each time the screen becomes visible. A click on the ll_c view opens HelpActivity, item
 * taps log their position, and the toolbar's home item closes the screen.
 */
package com.alnedor.parent.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.main.adapter.HelpRecycleAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_difficult)
public class DifficultActivity extends BaseActivity {
    @ViewInject(R.id.search_cancle)
    private Button search_cancle;
    @ViewInject(R.id.edit_search)
    private EditText edit_search;
    @ViewInject(R.id.helpRecyclerView)
    private RecyclerView helpRecyclerView;
    /**
     * Topic titles in display order, 13 in all. An item's adapter position equals its index here,
     * so inserting a title shifts every later position seen by onItemClick.
     */
    String[] strings = {"帮助家长解决什么问题", "功能简介", "如何让小孩接受管理", "如何安装家长端",
            "如何安装孩子端", "如何绑定孩子端", "如何科学管理孩子手机", "如何修改管理模板", "如何临时让小孩自由使用所有APP",
            "如何临时让小孩不能使用所有APP", "如何查看孩子位置与轨迹", "如何设置电话白名单", "如何解除绑定"};
    private List<String> datas;
    private HelpRecycleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Runs once per activity instance from onCreate. Because onCreate always precedes onStart,
     * datas is filled before onStart builds the adapter over it.
     */
    private void initData() {
        datas = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            datas.add(strings[i]);
        }

        LogUtil.d(datas.toString());

    }

    /**
     * xUtils binds this private method as the click listener for both listed ids. Each click is
     * dispatched on view.getId(), and the ll_c case starts HelpActivity.
     */
    @Event(value = {R.id.ll_c, R.id.search_cancle}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_c:
                startActivity(new Intent(this, HelpActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built over the same datas list on every onStart. The list itself is not
        // rebuilt, so the titles and their order stay the same.
        adapter = new HelpRecycleAdapter(this, datas);
        helpRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HelpRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is the adapter position of the tapped title, for example 0 for the first
                // topic and 12 for the last. Each case writes that number to the debug log.
                switch (pos) {
                    case 0:
                        LogUtil.d(pos + "");
                        break;
                    case 1:
                        LogUtil.d(pos + "");
                        break;
                    case 2:
                        LogUtil.d(pos + "");
                        break;
                    case 3:
                        LogUtil.d(pos + "");
                        break;
                    case 4:
                        LogUtil.d(pos + "");
                        break;
                    case 5:
                        LogUtil.d(pos + "");
                        break;
                    case 6:
                        LogUtil.d(pos + "");
                        break;
                    case 7:
                        LogUtil.d(pos + "");
                        break;
                    case 8:
                        LogUtil.d(pos + "");
                        break;
                    case 9:
                        LogUtil.d(pos + "");
                        break;
                    case 10:
                        LogUtil.d(pos + "");
                        break;
                    case 11:
                        LogUtil.d(pos + "");
                        break;
                    case 12:
                        LogUtil.d(pos + "");
                        break;
                    case 13:
                        LogUtil.d(pos + "");
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
        // Vertical and not reversed, so topics appear top to bottom in array order.
        helpRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // onStart runs again on each return to this screen: the divider is added only once.
        if (helpRecyclerView.getItemDecorationCount() == 0) {
            helpRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        }
        helpRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The built-in title is cleared so only the custom toolbar_title text shows. Color.rgb(66,
        // 203, 166) is the same green as the hex 42CBA6 that DownLoadActivity parses.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        // The right-hand toolbar icon is hidden on this screen.
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("帮助文档");//设置标题
        // When the toolbar is the support action bar, taps on this navigation icon arrive as
        // android.R.id.home in onOptionsItemSelected.
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path reassigns b. It becomes true after finish for home; otherwise it takes
        // whatever the superclass returns for the item.
        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

}
