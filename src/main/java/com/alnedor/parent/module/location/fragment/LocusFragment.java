/*
 * Draws the child's track of reported positions on an AMap map view. Each onStart makes a new
 * presenter and requests the locations for the stored student id. showLocation then clears the
 * map, adds a marker per point with its place name and arrival time, centres on the first point at
 * zoom 15, and joins the points in order with a near-black line. The fragment is also the map's
 * info window adapter and fills one reused popup layout from each marker's title and snippet.
 */
package com.alnedor.parent.module.location.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.WriteLogUtil;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.bean.Location;
import com.alnedor.parent.module.location.bean.LocusResult;
import com.alnedor.parent.module.location.contract.LocusContract;
import com.alnedor.parent.module.location.presenter.LocusPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class LocusFragment extends Fragment implements LocusContract.View,AMap.InfoWindowAdapter
{

    private MapView mMapView;
    private View mLayout = null;

    private  AMap aMap;
    private Dialog dialog;
    private Context context;
    View infoWindow = null;
    LocusContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     {

         // Inflated against the container without attaching it, so the root keeps its layout
         // attributes.
         mLayout=inflater.inflate(R.layout.fragment_locus,container,false);
         mMapView = mLayout.findViewById(R.id.map);
         mMapView.onCreate(savedInstanceState);// 此方法必须重写
         // A view made again brings a new map: aMap is taken from it.
         if (aMap != mMapView.getMap())
         {
             aMap = mMapView.getMap();
             aMap.setInfoWindowAdapter(this);


         }

        return mLayout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart runs after onCreateView, so aMap exists by the time a result is drawn; the track
        // is requested again each time the fragment starts.
        presenter=new LocusPresenter(this);
        // context was captured in onCreate, which always runs before onStart.
        presenter.getLocations(new GetLocationInput(SPUtilSetting.getStudentId(context),null));

    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=getContext();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        mMapView.onResume();

    }
    @Override
    public void onPause()
    {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The map is destroyed along with its view, pairing with mMapView.onCreate in
        // onCreateView.
        mMapView.onDestroy();
    }
    @Override
    public void showDialog()
    {
        // Each call replaces the stored dialog, so disMiss closes only the latest one.
        dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中").show();
    }

    @Override
    public void disMiss()
    {
        if(dialog!=null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void showError(String msg)
    {
        TastyToast.makeText(context,msg,TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
    }

    @Override
    public void showLocation(LocusResult result)
    {
        LogUtil.d(result.toString());
        WriteLogUtil.writeLog("loacation",result.toString());
        List<LatLng> latLngList = new ArrayList<LatLng>();  //保存位置信息点的列表
        // The track is fetched again on every onStart: the earlier markers and line go first.
        aMap.clear();

        if(result.getResult().getItems().isEmpty())
        {

        }
        // The order of the returned items sets both the marker order and the order in which the
        // line joins the points.
        for (Location location : result.getResult().getItems())
        {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            latLngList.add(latLng);

            String title=location.getLocationStr();

            title= title==null? "未定义":title;

          // Keeps the time of day: the text after the first T, minus the fraction after the last
          // dot, so a value ending in T08:15:30.250 shows 08:15:30. Without a T the whole string
          // is kept.
          String time =location.getCreationTime().substring(location.getCreationTime().indexOf("T")+1);
          if(time.lastIndexOf(".")!=-1)
          {
              time=time.substring(0,time.lastIndexOf("."));
          }
            MarkerOptions markerOptions =new MarkerOptions();
            markerOptions.position(latLng).title(title).snippet("抵达时间："+ time);
            Marker marker = aMap.addMarker(markerOptions);
            // Opening a popup calls getInfoWindow, which refills the one shared popup view for
            // this marker.
            marker.showInfoWindow();
        }

        // Without braces, only the centring move belongs to the else branch; the zoom and the
        // polyline below also run when there are no points.
        if(latLngList.isEmpty())
        {

        }
        else
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLngList.get(0)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置地图显示的缩放级
        // Points are joined in list order with a line of width 10 in almost-black ARGB (255, 1, 1,
        // 1).
        aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(10).color(Color.argb(255, 1, 1, 1)));



    }

    @Override
    public View getInfoWindow(Marker marker)
    {

        if(infoWindow == null)
        {
            // Inflated once without a parent and reused for every marker.
            infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.custom_info_window, null);

        }
        render(marker, infoWindow);
        return infoWindow;

    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return  null;
    }


    /**
     * Fills the popup's title and snippet text views from the marker being shown.
     */
    public void render(Marker marker, View view)
    {

        TextView tv_title= view.findViewById(R.id.title);
        tv_title.setText(marker.getTitle());
        TextView tv_snippet=view.findViewById(R.id.snippet);
        tv_snippet.setText(marker.getSnippet());


    }
}
