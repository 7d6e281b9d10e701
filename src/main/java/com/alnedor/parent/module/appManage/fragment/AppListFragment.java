/*
 * Shows a student's installed apps grouped into categories. initData reads the stored student id
 * and asks a presenter for the app list. showApp turns the response into six fixed categories
 * followed by the custom groups of type 1, building adapter rows for the RecyclerView and,
 * separately, per-category summaries with up to four preview icons. Move and delete requests go to
 * the same presenter, and each success callback calls initData again, so the whole list is fetched
 * and rebuilt. setViewPager must be called before onStart, because onStart registers the inflated
 * root view with that pager.
 */
package com.alnedor.parent.module.appManage.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.adapter.MyRecycleAdapter;
import com.alnedor.parent.module.appManage.adapter.RvDividerItemDecoration;
import com.alnedor.parent.module.appManage.adapter.SecondaryListAdapter;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.AppSortBean;
import com.alnedor.parent.module.appManage.beans.AsSort;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;
import com.alnedor.parent.module.appManage.beans.ParentEnity;
import com.alnedor.parent.module.appManage.beans.AppListSort;
import com.alnedor.parent.module.appManage.contract.AppListContract;
import com.alnedor.parent.module.appManage.myview.MyExpandListView;
import com.alnedor.parent.module.appManage.myview.MyRecyclerView;
import com.alnedor.parent.module.appManage.myview.WrapContentHeightViewPager;
import com.alnedor.parent.module.appManage.presenter.AppListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class AppListFragment extends BaseFragment implements AppListContract.View {


    /**
     * Package list from the most recent response, replaced on every showApp.
     */
    List<AppResultBean.ResultBean.PackageModDtosBean> appLists = null;

    private MyExpandListView ex_listView;
    private WrapContentHeightViewPager vp;
    private View view;
    private AppResultBean.ResultBean.PackageModDtosBean packageBean;
    private AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp modeApp;
    private Dialog dialog;

    private List<Object> childrenList;
    private List<String> icons;
    private List<Object> secondDatas1;
    private List<AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp> appsListsChildren;
    private List<AppResultBean.ResultBean.PackageModDtosBean> children;
    private List<AppListSort> group;
    private AppListSort appListSort;
    private List<AsSort> firstDatas;
    private List<List<Object>> secondDatas;
    private List<SecondaryListAdapter.DataTree<AsSort, Object>> datas;
    private Map<AppSortBean, List<Object>> dataSet = new HashMap<>();
    private Map<String, List<String>> dataIcons = new HashMap<>();
    private String[] sortStr = {"游戏", "上网", "影音", "社交", "学习", "其他"};
    /**
     * Pairs by index with parentList: category i collects the apps whose packageModType equals
     * sortIds[i], so both arrays must keep the same length and order.
     */
    private String[] sortIds = {"1", "2", "3", "4", "5", "6"};
    /**
     * Raw list created once in initView; newTreeView appends one ParentEnity per fixed category to
     * it.
     */
    List list;
    private MyRecyclerView myRecycle;
    private TextView text_quan;
    private String[] parentList = {"游戏", "上网", "影音", "社交", "学习", "其他"};
    /**
     * Assigned only in initData, and only when a nonzero student id is stored; the move and delete
     * methods dereference it.
     */
    private AppListContract.Presenter presenter;

    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_expandlist, null);
        ex_listView = view.findViewById(R.id.expandable_list);

        list = new ArrayList();
        myRecycle = view.findViewById(R.id.myRecycle);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView never
        // scrolls on its own.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        myRecycle.setLayoutManager(linearLayout);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        myRecycle.setHasFixedSize(true);
        myRecycle.addItemDecoration(new RvDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        text_quan = view.findViewById(R.id.text_quan);
        return view;
    }

    public void setViewPager(WrapContentHeightViewPager viewPager) {

        vp = viewPager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // vp is dereferenced here, so setViewPager must already have run; the pager is given this
        // fragment's root view for position 0.
        vp.setObjectForPosition(view, 0);

    }

    @Override
    public void initData() {
        // An id of 0 is treated as "no student": nothing is requested and presenter stays unset.
        long id = SPUtilSetting.getStudentId(getContext());
        LogUtil.d(id + "");
        if (id != 0) {
            // A new presenter is built on every call, including the reloads triggered by the
            // success callbacks.
            presenter = new AppListPresenter(this);
            presenter.getAppList(new IdInputBean(id));
        }
    }

    @Override
    public void showErrToast(String err) {
        TastyToast.makeText(getActivity(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        // The reference is kept so dismissDialog can close it; a second showDialog overwrites it
        // with the newer dialog.
        dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中...").show();
    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        // Calling dismissDialog before any showDialog does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showApp(AppResultBean appResultBean) {
        appLists = appResultBean.getResult().getPackageModDtos();
        LogUtil.d(appLists.toString());
        group = new ArrayList<AppListSort>();
        // recyleBean installs the RecyclerView adapter first; newTreeView then builds the summary
        // entries from the same response.
        recyleBean(appResultBean);
        newTreeView(appResultBean);
    }

    /**
     * Builds one ParentEnity per fixed category, holding the number of matching apps and the icons
     * of the first matches, and appends it to list.
     */
    private void newTreeView(AppResultBean appResultBean) {
        List<AppResultBean.ResultBean.PackageModDtosBean> packModeBeans = appResultBean.getResult().getPackageModDtos();

        for (int i = 0; i < parentList.length; i++) {
            ParentEnity parentEnity = new ParentEnity();
            parentEnity.setId(sortIds[i]);
            parentEnity.setName(parentList[i]);
            List<ParentEnity.ChildEntity> childs = new ArrayList<>();
            List<String> icons = new ArrayList<>();
            int count = 0;
            for (AppResultBean.ResultBean.PackageModDtosBean bean : packModeBeans) {
                // Categories are matched by string id, so an app whose type is not one of the six
                // ids lands in no category.
                if (bean.getPackageModType().equals(sortIds[i])) {
                    count++;
                    ParentEnity.ChildEntity childEntity = new ParentEnity.ChildEntity();
                    childEntity.setChildImag(bean.getIcon());
                    childEntity.setChildName(bean.getAppName());
                    childs.add(childEntity);
                }
            }
            // at most four preview icons per category
            if (childs.size()>=4){
                icons.add(childs.get(0).getChildImag());
                icons.add(childs.get(1).getChildImag());
                icons.add(childs.get(2).getChildImag());
                icons.add(childs.get(3).getChildImag());
            }
            // With fewer than four matches, all their icons are taken in order: for example, 3
            // apps give 3 icons, 6 apps give the first 4, and 0 apps leave icons empty.
            if (childs.size()>0&&childs.size()<4){
                for (int j=0;j<childs.size();j++){
                    icons.add(childs.get(j).getChildImag());
                }
            }
            if (childs.size()==0){
            }


            // count always equals childs.size(), because both grow together in the loop.
            parentEnity.setCount(count);
            parentEnity.setIamges(icons);
            list.add(parentEnity);

        }
    }


    /**
     * Builds the two-level adapter data: each DataTree pairs an AsSort header (id, name, app
     * count, icon URLs) with its child items. The data is then bound to a new MyRecycleAdapter.
     */
    private void recyleBean(AppResultBean appResultBean) {
        List<AppResultBean.ResultBean.PackageModDtosBean> packModeBeans = appResultBean.getResult().getPackageModDtos();

        datas = new ArrayList();
        for (int i = 0; i < parentList.length; i++) {
            AsSort mSort = new AsSort();
            mSort.setId(sortIds[i]);
            mSort.setName(parentList[i]);
            List<Object> childeItem1 = new ArrayList<>();
            List<String> iconLists1 = new ArrayList<>();
            int count = 0;
            for (AppResultBean.ResultBean.PackageModDtosBean bean : packModeBeans) {
                if (bean.getPackageModType().equals(sortIds[i])) {
                    count++;
                    // Fixed-category children are the raw package beans, while custom-group
                    // children are ModeApp objects, so the child list uses Object.
                    childeItem1.add(bean);
                    iconLists1.add(bean.getIcon());
                }
            }
            mSort.setCount(count);
            mSort.setIconUrlLists(iconLists1);
            datas.add(new SecondaryListAdapter.DataTree<AsSort, Object>(mSort, childeItem1));

        }
        // custom groups follow the fixed categories
        if (appResultBean.getResult().getModeDto() != null) {
            List<AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean> modeCustomerGroups = appResultBean.getResult().getModeDto().getModeCustomerGroups();

            for (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean modeCustomerBean : modeCustomerGroups) {
                // Only groups whose type is 1 become rows; groups of any other type are skipped.
                if (modeCustomerBean.getModeCustomerGroupType() == 1) {
                    int index1 = 0;
                    AsSort sort2 = new AsSort();
                    sort2.setId(modeCustomerBean.getId());
                    sort2.setName(modeCustomerBean.getName());
                    List<Object> childItems2 = new ArrayList<>();
                    List<String> iconUrls2 = new ArrayList<>();
                    for (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp modeApp : modeCustomerBean.getModeApps()) {
                        index1++;
                        childItems2.add(modeApp);
                        // The icon comes from the app's nested package entry; unlike newTreeView,
                        // every icon is kept, with no limit of four.
                        iconUrls2.add(modeApp.getPackageMod().getIcon());
                    }
                    sort2.setCount(index1);
                    sort2.setIconUrlLists(iconUrls2);
                    datas.add(new SecondaryListAdapter.DataTree<AsSort, Object>(sort2, childItems2));
                }
            }
        }
        LogUtil.d(datas.toString());
        // The adapter receives the pager as well as the context.
        MyRecycleAdapter adapter = new MyRecycleAdapter(getContext(), vp);
        adapter.setData(datas);
        // The group-click callback is empty, so expanding or collapsing a group triggers nothing
        // in this fragment.
        adapter.setOnClickGroupItemLister(new MyRecycleAdapter.OnClickGroupItemLister() {
            @Override
            public void ClickItem(boolean isExpand, int groupItem) {
            }
        });
        // Each reload installs a fresh adapter, replacing the previous rows entirely.
        myRecycle.setAdapter(adapter);
    }


    private void initDatas(AppResultBean appResultBean) {
        List<AppResultBean.ResultBean.PackageModDtosBean> packModeBeans = appResultBean.getResult().getPackageModDtos();


        for (int i = 0; i < parentList.length; i++) {
            AppSortBean sortBean = new AppSortBean();
            sortBean.setId(sortIds[i]);
            sortBean.setName(parentList[i]);
            childrenList = new ArrayList<>();
            icons = new ArrayList<>();
            int count = 0;
            for (int j = 0; j < packModeBeans.size(); j++) {
                if (packModeBeans.get(j).getPackageModType().equals(sortIds[i])) {
                    childrenList.add(packModeBeans.get(j));
                    icons.add(packModeBeans.get(j).getIcon());
                    count++;
                }
            }
            sortBean.setCount(count);
            sortBean.setHashId(i);
            dataSet.put(sortBean, childrenList);
            dataIcons.put(parentList[i], icons);
        }
        LogUtil.d(dataSet.toString());
        AppResultBean.ResultBean.ModeDtoBean modeDto = appResultBean.getResult().getModeDto();
        if (modeDto != null) {

            for (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean modeCustomer : modeDto.getModeCustomerGroups()) {
                if (modeCustomer.getModeCustomerGroupType() == 1) {
                    int index = 0;
                    AppSortBean sortBean = new AppSortBean();
                    sortBean.setId(modeCustomer.getId());
                    sortBean.setName(modeCustomer.getName());
                    childrenList = new ArrayList<>();
                    icons = new ArrayList<>();

                    for (int i = 0; i < modeCustomer.getModeApps().size(); i++) {

                        childrenList.add(modeCustomer.getModeApps().get(i));
                        icons.add(modeCustomer.getModeApps().get(i).getPackageMod().getIcon());
                        index++;
                    }
                    sortBean.setCount(index);
                    sortBean.setHashId(6);
                    dataSet.put(sortBean, childrenList);
                    dataIcons.put(modeCustomer.getName(), icons);
                }
            }
        }
        LogUtil.d(dataSet.toString());
        LogUtil.d(dataIcons.toString());
    }

    @Override
    public void moveToCustomer(MoveToCustomer moveToCustomer) {
        LogUtil.d(moveToCustomer.toString());
        // Forwards to the presenter, which exists only after initData has run with a nonzero
        // student id.
        presenter.moveToCustomer(moveToCustomer);
    }

    @Override
    public void moveToCustomerSuccess() {
        TastyToast.makeText(getContext(), "移动成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // Reloads the whole list via initData, which creates a new presenter and fetches again, so
        // the moved app shows in its new group.
        initData();
    }

    @Override
    public void moveToCustomerFail(String err) {
        LogUtil.d(err);
        // The failure message is logged and then shown unchanged in an error toast.
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }

    @Override
    public void moveFromCustomer(MoveToCustomer moveFromCustomer) {
        // Forwards to the same presenter as moveToCustomer, with the same requirement that
        // initData has created it.
        presenter.moveFromCustomer(moveFromCustomer);
    }

    @Override
    public void moveFromCustomerSuccess() {
        TastyToast.makeText(getContext(), "移动成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // As after moving into a group, success triggers a full reload.
        initData();

    }

    @Override
    public void moveFromCustomerFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }

    @Override
    public void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup) {
        // Forwards to the presenter; the outcome returns through deleteCustomerGroupSuccess or
        // deleteCustomerGroupFail.
        presenter.deleteCustomerGroup(deleteCustomerGroup);
    }

    @Override
    public void deleteCustomerGroupSuccess() {
        TastyToast.makeText(getContext(), "删除成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // Reloading drops the deleted group, since recyleBean rebuilds the rows only from the
        // groups in the new response.
        initData();
    }

    @Override
    public void deleteCustomerGroupFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }
}
