/*
 * Shows a student's installed apps as a two-level tree in a list: six fixed categories and the
 * server's custom groups form the top level, and apps sit beneath them. initData reads the stored
 * student id and asks the presenter for the app list. The presenter calls back showApp, which
 * builds the tree beans, counts apps per top-level node, tags each node with its count and
 * installs a SimpleTreeAdapter. Tapping an app opens a dialog to move it into a group or remove it
 * from one, and long-pressing a custom group offers to delete it. Each success callback reruns
 * initData, so the tree is rebuilt from fresh server data, and with no stored id or on error only
 * the six empty categories are shown.
 */
package com.alnedor.teacher.module.student.manage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bottomsheet.BottomSheetBean;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.beans.Sort;
import com.alnedor.parent.module.appManage.adapter.SimpleTreeAdapter;
import com.alnedor.parent.module.appManage.adapter.SortAdapter;
import com.alnedor.parent.module.appManage.adapter.TreeListViewAdapter;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.BottomBean;
import com.alnedor.parent.module.appManage.beans.Category;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;
import com.alnedor.parent.module.appManage.contract.AppListContract;
import com.alnedor.parent.module.appManage.myview.MyListView;
import com.alnedor.parent.module.appManage.presenter.AppListPresenter;
import com.alnedor.parent.module.appManage.tree.Node;
import com.alnedor.parent.module.appManage.tree.TreeBean;
import com.alnedor.parent.common.DividerGridItemDecoration;
import com.vondear.rxtools.RxDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class AppSortFragment extends com.alnedor.parent.module.appManage.fragment.BaseFragment
        implements AppListContract.View {
    private View view;
    private TextView text_quan;
    private MyListView lv_app;
    private Button btn_add;
    private AppListContract.Presenter presenter;
    private Dialog dialog;
    private SimpleTreeAdapter adapter;

    /**
     * Flat list of every tree node. Top-level nodes are built with an id and label, and child
     * nodes also get the id of their parent node, an icon and a package id.
     */
    public List<TreeBean> treeBeen;
    private List<BottomSheetBean> arrayList;
    private List<BottomBean> bottomBeanList;
    private List<Category> categoryList;
    private List<Sort> sorts;
    /**
     * The click listener compares a node's parent id with this value, and a leaf whose parent id
     * equals it opens no dialog.
     */
    public static final String APP_SORT_PID = "0";
    /**
     * Appended to the ids of apps listed by category. show() relies on it, because it drops the
     * last character of such an id and parses the rest as the package id.
     */
    private static final String ID_SUFFIX = "a";
    /**
     * Parallel arrays in which index i of sortIds names the same category as index i of sortStr.
     * The ids also let the long-press handler refuse to delete a fixed category or one of its
     * children.
     */
    private String[] sortIds = new String[]{"1", "2", "3", "4", "5", "6"};
    private String[] sortStr = new String[]{"游戏", "上网", "影音", "社交", "学习", "其他"};

    Long appId;
    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_first, null);
        return view;
    }

    @Override
    public void initData() {
        lv_app = view.findViewById(R.id.lv_app);
        text_quan = view.findViewById(R.id.text_quan);

        // A stored id of 0 means no student is set, so no request is made and only the empty
        // categories are shown.
        long id = SPUtilSetting.getStudentId(getContext());
        LogUtil.d(id + "");
        if (id != 0) {
            // A new presenter is created on every call, since each move or delete success reruns
            // initData.
            presenter = new AppListPresenter(this);
            presenter.getAppList(new IdInputBean(id));
        } else {
            initEmptyAdapter();
        }
    }

    private List<BottomSheetBean> getList() {
        List<BottomSheetBean> strings = new ArrayList<>();

        strings.addAll(arrayList);

        return strings;
    }

    /**
     * Returns a new list on each call, so showApp can append groups and apps to it without
     * affecting the list used by initEmptyAdapter.
     */
    public List<TreeBean> getAppSort() {
        List<TreeBean> been = new ArrayList<>();

        been.add(new TreeBean(sortIds[0], sortStr[0]));
        been.add(new TreeBean(sortIds[1], sortStr[1]));
        been.add(new TreeBean(sortIds[2], sortStr[2]));
        been.add(new TreeBean(sortIds[3], sortStr[3]));
        been.add(new TreeBean(sortIds[4], sortStr[4]));
        been.add(new TreeBean(sortIds[5], sortStr[5]));

        return been;

    }

    @Override
    public void showErrToast(String err) {
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
        // Falls back to the six fixed categories so the list is not left empty or stale after a
        // failed load.
        initEmptyAdapter();
    }

    @Override
    public void showDialog() {
        dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中...").show();
    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showApp(AppResultBean bean) {
        // Every per-load collection is recreated, so a reload after a move or delete does not add
        // to the previous load's data.
        sorts = new ArrayList<>();
        arrayList = new ArrayList<>();
        bottomBeanList = new ArrayList<>();
        categoryList = new ArrayList<>();

        treeBeen = getAppSort();

        text_quan.setText("您小孩手机已安装" + bean.getResult().getAppCount() + "个应用,开放时间段内管理规则如下：");
        // Category类用来计数
        for (TreeBean item : treeBeen) {
            // One zero-valued counter per fixed category, matched later by id against each app's
            // package type.
            categoryList.add(new Category(item.getId(), 0, 0));
            LogUtil.d(item.toString());
        }

        /**=============================================分组结构====================================  */
        AppResultBean.ResultBean.ModeDtoBean modeDto = bean.getResult().getModeDto();
        if (modeDto != null) {
            int index = 0;

            // 遍历黑名单及自定义分组，跳过白名单
            for (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean modeCustomer : modeDto.getModeCustomerGroups()) {
                // Groups named as the whitelist are skipped entirely: they become no tree node, no
                // move target and no counter.
                if (!modeCustomer.getName().equals("白名单")) {

                    sorts.add(new Sort(modeCustomer.getId(), modeCustomer.getName()));

                    // 添加分组
                    treeBeen.add(new TreeBean(modeCustomer.getId(), modeCustomer.getName()));

                    // 添加到bottomViewSheet
                    Boolean flag = false;
                    for (BottomSheetBean sheet : arrayList) {
                        if (sheet.text.equals(modeCustomer.getName())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        arrayList.add(new BottomSheetBean(0, modeCustomer.getName()));
                        categoryList.add(new Category(modeCustomer.getId(), 0, 0));
                    }

                    // index counts only the non-whitelist groups, in server order.
                    bottomBeanList.add(new BottomBean(index, modeCustomer.getId(), modeCustomer.getName()));
                    index++;

                    // 分组下的应用
                    for (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp item : modeCustomer.getModeApps()) {
                        // Apps without package info or with an empty name are neither shown nor
                        // counted.
                        if (item.getPackageMod() != null && !item.getPackageMod().getAppName().isEmpty() && !item.getPackageMod().getAppName().equals("")) {
                            treeBeen.add(new TreeBean(item.getId(), item.getModeCustomerGroupId(), item.getPackageMod().getAppName(), item.getPackageMod().getIcon(), item.getPackageMod().getId()));

                            // Adds one to the counter whose id equals the app's group id, so a
                            // group holding three named apps ends with a count of 3.
                            for (Category categoryItem : categoryList) {
                                if (categoryItem.getCategory().equals(item.getModeCustomerGroupId())) {
                                    categoryItem.count++;
                                }
                            }

                        }
                    }
                }
            }
        }

        /**=============================================按类别归类的应用====================================  */

        List<AppResultBean.ResultBean.PackageModDtosBean> packageModDtos = bean.getResult().getPackageModDtos();
        if (packageModDtos != null) {
            for (AppResultBean.ResultBean.PackageModDtosBean itemsBean : packageModDtos) {
                // The node id is the package id plus the suffix, so package 42 becomes "42a". The
                // parent is the package type, and the package id is kept separately for moves.
                treeBeen.add(new TreeBean(itemsBean.getId() + ID_SUFFIX, itemsBean.getPackageModType(), itemsBean.getAppName(), itemsBean.getIcon(), itemsBean.getId()));

                // 应用计数（分组）
                for (Category item : categoryList) {
                    // A package type that matches no counter id still yields a node, but adds to
                    // no count.
                    if (item.getCategory().equals(itemsBean.getPackageModType())) {
                        item.count++;
                    }
                }

            }
        }

        // Every node whose id equals a counter's id is labelled with that count, such as "3个".
        for (TreeBean item : treeBeen) {
            for (Category categoryItem : categoryList) {
                if (item.getId().equals(categoryItem.getCategory())) {
                    item.setTag(categoryItem.getCount() + "个");
                }
            }
        }

        initAdapter();
    }

    @Override
    public void moveToCustomer(MoveToCustomer moveToCustomer) {
        LogUtil.d(moveToCustomer.toString());
        presenter.moveToCustomer(moveToCustomer);
    }

    @Override
    public void moveToCustomerSuccess() {
        TastyToast.makeText(getContext(), "移动成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        initData();
    }

    @Override
    public void moveToCustomerFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void moveFromCustomer(MoveToCustomer moveFromCustomer) {
        presenter.moveFromCustomer(moveFromCustomer);
    }

    @Override
    public void moveFromCustomerSuccess() {
        TastyToast.makeText(getContext(), "移动成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        initData();
    }

    @Override
    public void moveFromCustomerFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup) {
        presenter.deleteCustomerGroup(deleteCustomerGroup);
    }

    @Override
    public void deleteCustomerGroupSuccess() {
        TastyToast.makeText(getContext(), "删除成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        initData();
    }

    @Override
    public void deleteCustomerGroupFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    private void setAdapter() {
        lv_app.setAdapter(adapter);
        // Only leaves trigger the move or remove dialog, so group and category headers ignore
        // taps.
        adapter.setOnChildrenItemClickListener(new TreeListViewAdapter.OnChildrenItemClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // 点击非顶层的叶子节点时弹出对话框
                if (node.isLeaf() && !node.getpId().equals(APP_SORT_PID)) {
                    show(node);
                }
            }
        });
        adapter.setOnChildrenItemLongClickListener(new TreeListViewAdapter.OnChildrenItemLongClickListener() {
            @Override
            public void onItemLongClick(final Node node, int position) {
                LogUtil.d("分组id:" + node.getId());
                List<String> strings = Arrays.asList(sortIds);
                // Deletion is offered only for a level-0 node that is not one of the fixed
                // categories, not a child of one, and not labelled as the blacklist or whitelist.
                if (!strings.contains(node.getId()) && !strings.contains(node.getpId()) && node.getLevel() == 0 && !node.getLabel().equals("黑名单") && !node.getLabel().equals("白名单")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    LogUtil.d("用户id:" + SPUtilSetting.getStudentId(context));
                    LogUtil.d("应用ID:" + node.getId());
                    builder.setTitle("系统提示")
                            .setMessage("您确定删除'" + node.getLabel() + "'分组吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The presenter performs the delete, and
                                    // deleteCustomerGroupSuccess then reloads the whole tree
                                    // through initData.
                                    deleteCustomerGroup(new DeleteCustomerGroup(node.getId(), SPUtilSetting.getStudentId(context)));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
        // Sized after setAdapter, because the height helper reads the adapter from the list and
        // returns early if none is set.
        setListViewHeightBaseOnChildren(lv_app);
        adapter.notifyDataSetChanged();
    }

    /**
     * 动态加载listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBaseOnChildren(ListView listView) {
        // A null list or a list without an adapter is left unchanged.
        if (listView != null) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                // pre-condition
                return;
            }
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the sum of the item heights plus one divider between each pair of
            // items. For example, three 100px items with a 2px divider give 304px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    private void show(final Node node) {
        // A non-integer parent id marks an app that sits under a custom group, so the dialog
        // offers removal. An integer parent id is one of the category ids, so the dialog offers a
        // move into a group.
        if (!RxDataUtils.isInteger(node.getpId())) {
            LogUtil.d("黑名单");
            new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("系统提示")
                    .setMessage("您确定移除吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.d("id:" + node.getpId());
                            LogUtil.d("i:" + node.getPkgId());
                            ArrayList<Long> arry = new ArrayList<Long>();
                            // The node's package id must parse as a long, or the confirm handler
                            // throws.
                            arry.add(Long.parseLong(node.getPkgId()));


                            MoveToCustomer moveToCustomer = new MoveToCustomer();
                            // The group to remove the app from is the node's own parent.
                            moveToCustomer.setModeCustomerGroupId(node.getpId());
                            moveToCustomer.setStudentUserId(SPUtilSetting.getStudentId(context));
                            moveToCustomer.setPackageIds(arry);

                            LogUtil.d("moveToCustomer:" + moveToCustomer.toString());
                            moveFromCustomer(moveToCustomer);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            // Strips the trailing suffix, so "42a" gives 42. The result is kept in the appId
            // field, which the confirm handler reads later.
            appId = Long.parseLong(node.getId().substring(0, node.getId().length() - 1));
            LogUtil.d(sorts.toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.sort_view, null);
            RecyclerView recyclerView = view.findViewById(R.id.RecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));

            // The choices are the non-whitelist groups collected in the latest showApp call. This
            // local adapter shadows the tree adapter field.
            final SortAdapter adapter = new SortAdapter(getContext(), sorts);
            adapter.setOnItemClickListener(new SortAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LogUtil.d(sorts.get(position).toString());
                }
            });
            recyclerView.setAdapter(adapter);

            builder.setView(view)
                    .setTitle("选择分类")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.d("选中： " + adapter.getSelectedPos());
                            // -1 means no group was picked, and the dialog then closes without
                            // sending a request.
                            if (adapter.getSelectedPos() != -1) {
                                ArrayList<Long> arry = new ArrayList<Long>();
                                arry.add(appId);

                                MoveToCustomer moveToCustomer = new MoveToCustomer();
                                Sort sort = sorts.get(adapter.getSelectedPos());
                                moveToCustomer.setModeCustomerGroupId(sort.getId());
                                moveToCustomer.setStudentUserId(SPUtilSetting.getStudentId(context));
                                moveToCustomer.setPackageIds(arry);

                                LogUtil.d("moveToCustomer:" + moveToCustomer.toString());
                                moveToCustomer(moveToCustomer);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        }
    }

    private void initEmptyAdapter() {
        try {

            // Shows only the fixed categories, with no apps and no count tags.
            adapter = new SimpleTreeAdapter<TreeBean>(lv_app, getContext(), getAppSort(), 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        setAdapter();
    }

    private void initAdapter() {
        try {
            // Uses the nodes built by showApp, so showApp must run before this.
            adapter = new SimpleTreeAdapter<TreeBean>(lv_app, getContext(), treeBeen, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        LogUtil.d(treeBeen.toString());
        setAdapter();
    }

    public void updateUI() {
        // A public entry point for a full reload: it reads the student id again and refetches the
        // app list.
        initData();
    }
}
