/*
 * Lets the user pick phone numbers from the device contacts and hands the chosen ones to another
 * screen. On creation it reads every non-empty number from the contacts provider into phoneList,
 * one PhoneBean per number, and shows them through MyListAdapter. The select-all box sets the
 * check flag on every entry. The done button collects the checked entries, posts them on the
 * default EventBus and closes the activity.
 */
package com.alnedor.parent.module.PhoneModule.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.PhoneModule.adapter.MyListAdapter;
import com.alnedor.parent.module.PhoneModule.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class ImportPhoneActivity  extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox quanXuan;
    private List<PhoneBean> selectPhoneList = new ArrayList<>();
    private TextView textWanCheng;
    private RelativeLayout backRelative;
    private ListView list_phone;
    MyListAdapter adapter;
    /**
     * Used as a scratch reference while loading. After loading it points at the last contact
     * added.
     */
    PhoneBean phoneBean;
    /**
     * Holds every loaded entry. It is only created in initPhones, so the listeners below rely on
     * onCreate having run first.
     */
    private List<PhoneBean> phoneList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_phone);
        // initView must run first because initPhones sets the adapter on the list view that
        // initView looks up.
        initView();
        initPhones();
    }
    private void initPhones() {
        phoneList = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        // Rows come from the phone data table, so a contact with two numbers yields two rows and
        // two entries that share one contact id.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // When the query returns null the list stays empty, but the adapter is still attached and
        // the screen shows an empty list.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(number)) {continue;}
                //得到联系人id
                long contact_id = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                //得到联系人姓名
                String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneBean = new PhoneBean(contact_id,name, number);
                phoneList.add(phoneBean);
            }
            phoneCursor.close();
            LogUtil.d(phoneList.toString());
        }

        //适配器
         adapter = new MyListAdapter(this, phoneList);
        // The adapter is given phoneList itself. The listeners below change check flags on these
        // beans and then ask the adapter to redraw.
        list_phone.setAdapter(adapter);

    }


    private void initView() {
        //listView
        list_phone = findViewById(R.id.list_phones);
        //全选按钮
        quanXuan = findViewById(R.id.quanXuan);
        //完成按钮
        textWanCheng = findViewById(R.id.textWanCheng);
        //布局
        backRelative = findViewById(R.id.backRelative);
        quanXuan.setOnCheckedChangeListener(this);
        textWanCheng.setOnClickListener(this);
        backRelative.setBackgroundColor(Color.parseColor("#42CBA6"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The colour set in initView is applied again here, so it is restored each time the
        // activity becomes visible.
        backRelative.setBackgroundColor(Color.parseColor("#42CBA6"));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box only acts on the whole list: checking ticks every entry and unchecking clears
        // every entry, including ones ticked by hand. For example, with three contacts of which
        // one is ticked, checking and then unchecking the box leaves none ticked.
        if(isChecked){
            for (int i=0;i<phoneList.size();i++){
                phoneList.get(i).setCheck(true);
            }
        }else{
            for (int i=0;i<phoneList.size();i++){
                phoneList.get(i).setCheck(false);
            }
        }
        // Without this the list keeps drawing the old check states.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        List<PhoneBean> lists =new ArrayList<>();
        // Builds a fresh list of the checked beans in display order. With entries A, B and C where
        // A and C are checked, lists becomes [A, C].
        for(int i=0;i<phoneList.size();i++){
            if(phoneList.get(i).isCheck()){
                lists.add(phoneList.get(i));
            }
        }
        LogUtil.d(lists.toString());

        //使用eventbus传递选中的联系人
        EventBus.getDefault().post(lists);
        // The list is posted even when it is empty, so a subscriber receives an empty list if
        // nothing was checked. It is a plain post rather than a sticky one, so a subscriber must
        // already be registered to receive it.
        this.finish();
    }


}
