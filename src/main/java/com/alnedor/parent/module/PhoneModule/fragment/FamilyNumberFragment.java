/*
 * Lists a student's family phone entries in a swipeable, draggable list and lets the user edit or
 * delete them through presenters. onStart reads the student id, creates both presenters and
 * requests the entries, and getWhitePhoneInfoSucc stores them in lists and installs a fresh
 * adapter. Tapping a row opens an edit dialog whose confirm sends an update; on success the dialog
 * closes and the list is fetched again. The right swipe menu's delete removes the row at once and
 * sends a delete, and a delete error triggers a refetch. lists, id, editId and alertDialog are the
 * state these callbacks share.
 */
package com.alnedor.parent.module.PhoneModule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.adapter.MyPhoneWhiteAdapter;
import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.bean.UpdatePhoneInput;
import com.alnedor.parent.module.PhoneModule.contract.PhoneWhiteContract;
import com.alnedor.parent.module.PhoneModule.contract.UpdatePhoneContract;
import com.alnedor.parent.module.PhoneModule.presenter.PhoneWhitePresenter;
import com.alnedor.parent.module.PhoneModule.presenter.UpdatePhonePresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 家里号码的fragment
 */
public class FamilyNumberFragment extends Fragment implements PhoneWhiteContract.View, SwipeItemClickListener, UpdatePhoneContract.View {
    private View view;
    private MyPhoneWhiteAdapter adapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    private SwipeMenuRecyclerView mSwipeMenu;
    protected RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Student id read in onStart; used both for the fetch and as studentUserId in every update.
     */
    private long id;
    private PhoneWhiteContract.Presenter presenter;
    /**
     * Handles update and delete; like presenter, it is recreated on each onStart.
     */
    private UpdatePhoneContract.Presenter presenter1;
    /**
     * Null until the first successful fetch; the menu, drag and dialog handlers index it by
     * adapter position, so they rely on its order matching the rows shown.
     */
    private List<GetPhoneResult.ResultBean.ItemsBean> lists;
    /**
     * Replaced by each showEditDialog call and dismissed on update success.
     */
    private AlertDialog alertDialog;
    private TextView title;
    private EditText mName;
    private EditText mPhone;
    private Button mQuexiao;
    private Button mQueding;
    /**
     * Server id of the entry open in the edit dialog; set in showEditDialog and sent with the update.
     */
    private int editId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.familynum_layout, null);
        initView();
        return view;
    }

    private void initView() {
        mSwipeMenu = view.findViewById(R.id.mSwipeMenu);
        mLayoutManager = new LinearLayoutManager(getContext());
        mItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.darkgray));
        mSwipeMenu.setLayoutManager(mLayoutManager);// 布局管理器。
        mSwipeMenu.addItemDecoration(mItemDecoration);// 添加分割线。
        // 监听布局点击事件
        mSwipeMenu.setSwipeItemClickListener(this);
        mSwipeMenu.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeMenu.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // 长按拖拽换位置; 侧滑删除和侧滑菜单不能同时使用, 删除走菜单, 所以不开setItemViewSwipeEnabled
        mSwipeMenu.setOnItemMoveListener(itemMoveListener);
        mSwipeMenu.setLongPressDragEnabled(true);
        // On first creation no fetch has returned yet, so rows appear only once
        // getWhitePhoneInfoSucc installs its own adapter.
        adapter = new MyPhoneWhiteAdapter(getContext());
        mSwipeMenu.setAdapter(adapter);
        adapter.notifyDataSetChanged(lists);
    }
    /**
     * Runs whenever the fragment starts and again through updateUI; each run makes new presenters
     * and a new fetch, so the list reloads every time.
     */
    @Override
    public void onStart() {
        super.onStart();
        id = SPUtilSetting.getStudentId(getContext());
        presenter = new PhoneWhitePresenter(this);
        presenter1 = new UpdatePhonePresenter(this);
        presenter.getWhitePhoneInfo(new GetPhoneInput(id));
    }

    @Override
    public void getWhitePhoneInfoSucc(GetPhoneResult result) {

        // Replaces the whole list with the server's items, dropping any local reordering from
        // drags.
        lists = result.getResult().getItems();
        LogUtil.i(lists.toString());
        // The adapter built in initView is replaced here, not reused.
        adapter = new MyPhoneWhiteAdapter(getContext());
        mSwipeMenu.setAdapter(adapter);
        adapter.notifyDataSetChanged(lists);
    }

    @Override
    public void getWhitePhoneInfoError(String errorMsg) {
        // The list keeps whatever it showed before the failed fetch.
        TastyToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG, TastyToast.ERROR);
    }


    // 创建菜单：
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons share this width, and the MATCH_PARENT height makes them as tall as the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_60);//文字的宽度

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Added first, so it has menu position 0, the value the click listener checks for
            // delete.
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。

            SwipeMenuItem cancelItem = new SwipeMenuItem(getContext())
                    .setBackground(R.color.darkgray)
                    .setText("取消")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Position 1; the click listener only closes the menu for it.
            swipeRightMenu.addMenuItem(cancelItem);

        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();

            // Only the right menu's first button deletes. The server call and the local removal
            // run together, so the row disappears before the delete is confirmed; a failure is
            // shown and the list is fetched again.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                // 删除按钮
                int id = lists.get(adapterPosition).getId();
                LogUtil.i(id+"");
                presenter1.detelePhoneInfo(new DetelePhoneInput(id));
                // Removal must follow reading the id because it shifts later rows: with lists [A,
                // B, C] and position 1, B's id goes to the server, lists becomes [A, C] and row 1
                // is reported removed.
                lists.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }
    };
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖拽交换位置时被调用。
            // 第一个参数是要交换为之的Item的ViewHolder，
            // 第二个参数是被swap的target ViewHolder。

            // 更新数据源，换位置：
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType())
                return false;
            // Both positions are read before swapping: dragging row 0 onto row 1 swaps lists[0]
            // and lists[1] and reports the move from 0 to 1.
            int fromPosition = srcHolder.getAdapterPosition(); // 得到拖动ViewHolder的position

            int toPosition = targetHolder.getAdapterPosition(); // 得到目标ViewHolder的position

            // No server call is made, so the new order lives only in lists until the next fetch
            // replaces it.
            Collections.swap(lists, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        // 当Item被滑动删除时，调用此方法:
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 删除数据，并刷新界面。
            int adapterPosition = srcHolder.getAdapterPosition();
            // Same delete sequence as the menu's delete button: read the id, send it, then remove
            // the row locally.
            int id = lists.get(adapterPosition).getId();
            LogUtil.i(id+"");
            presenter1.detelePhoneInfo(new DetelePhoneInput(id));
            lists.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    };

    /**
     * Opens the edit dialog for the row at position, filled from lists; the dialog stays open
     * until updatePhoneInfoSucc dismisses it, so after an update error the typed values remain for
     * another try.
     */
    private void showEditDialog(int position) {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialogshow_layout, null);
        // show() both displays the dialog and returns it, so alertDialog is the instance later
        // dismissed.
        alertDialog = mbuilder
                .setView(view)
                .show();
        title = view.findViewById(R.id.mTexttitle);

        mName = view.findViewById(R.id.mName);
        mPhone = view.findViewById(R.id.mPhone);
        mQuexiao = view.findViewById(R.id.btn_cancel);
        mQueding = view.findViewById(R.id.btn_submit);
        mName.setText(lists.get(position).getName());
        mPhone.setText(lists.get(position).getPhoneNumber());
        // Captured when the dialog opens, so the update targets this entry even if lists changes
        // while the dialog is shown.
        editId = lists.get(position).getId();
        title.setText("修改号码");

        //取消修改
        mQuexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //添加修改
        mQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are sent as they are; this code makes no empty or format check.
                String name = mName.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                UpdatePhoneInput updatePhoneInput = new UpdatePhoneInput();
                UpdatePhoneInput.PhoneWhiteEditDtoBean update = new UpdatePhoneInput.PhoneWhiteEditDtoBean();
                update.setName(name);
                update.setPhoneNumber(phone);
                // id here is the fragment's student id from onStart, not the entry's id, which
                // goes into setId.
                update.setStudentUserId(id);
                update.setId(editId);
                updatePhoneInput.setPhoneWhiteEditDto(update);
                presenter1.updatePhoneInfo(updatePhoneInput);
                LogUtil.d("updatePhoneInput:" + updatePhoneInput.toString());

            }
        });


    }
    /**
     * position is the tapped row's adapter position, used directly as an index into lists.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        showEditDialog(position);
    }

    /**
     * Reloads by calling onStart directly, which also repeats super.onStart and rebuilds both
     * presenters.
     */
    public  void updateUI(){
        onStart();
    }

    @Override
    public void updatePhoneInfoSucc() {
        // alertDialog holds the dialog from the most recent showEditDialog call.
        alertDialog.dismiss();
        // Refetches so the edited values shown come from the server's list.
        updateUI();
    }

    @Override
    public void updatePhoneInfoError(String errorMsg) {
        TastyToast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void detelePhoneInfoSucc() {
        // Only logged, because the row was already removed when the delete was sent.
        LogUtil.i("删除成功");
    }

    @Override
    public void detelePhoneInfoError(String errorMsg) {
        LogUtil.i("删除失败");
        TastyToast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG, TastyToast.ERROR);
        // Refetches so the rows shown again match the server's list after the optimistic removal.
        updateUI();
    }
}
