/*
 * Shows the child's latest reported position on an AMap map view. onCreate builds the presenter
 * and requests the latest location for the stored student id. The outcome comes back through the
 * contract's view methods: the loading dialog, an error toast, or showLocation, which centres the
 * map at zoom 15 and drops a marker showing the place and arrival time. The fragment is also the
 * map's info window adapter, so getInfoWindow draws each marker's popup from one reused layout.
 */
package com.alnedor.parent.module.location.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.WriteLogUtil;
import com.alnedor.parent.module.location.bean.CurrentLocationResult;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.contract.LocationContract;
import com.alnedor.parent.module.location.presenter.LocationPresenter;

import org.xutils.common.util.LogUtil;

public class LocationFragment extends Fragment implements LocationContract.View,AMap.InfoWindowAdapter

{

    private MapView mMapView;
    private View view;
    /**
     * Taken from the MapView in onCreateView; showLocation draws on it, so it must be set before a
     * result is shown.
     */
    AMap aMap;
    private Dialog dialog;
    /**
     * Inflated on first use and then reused for every marker's popup.
     */
    View infoWindow = null;

    Context context ;
    LocationPresenter locationPresenter =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_location,null);
        mMapView = view.findViewById(R.id.map);
        // MapView needs every lifecycle callback forwarded to it: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroyView below.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // A view made again brings a new map: aMap is taken from it.
        if (aMap != mMapView.getMap())
        {
            aMap = mMapView.getMap();
            aMap.setInfoWindowAdapter(this);
            //设置自定义的 infowindow

        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=getContext();
        locationPresenter=new LocationPresenter(this);
        // The request starts as soon as the fragment is created, with the stored student id and no
        // creation time; the answer is drawn later in showLocation.
        locationPresenter.getCurrentLocation(new GetLocationInput(SPUtilSetting.getStudentId(context),null));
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
        // The map is torn down with its view, pairing with mMapView.onCreate in onCreateView.
        mMapView.onDestroy();
    }

    @Override
    public void showDialog()
    {
        // Each call replaces the stored dialog, so disMiss closes only the most recent one.
        dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中").show();
    }

    @Override
    public void disMiss()
    {
        // Covers a dismiss that arrives before any dialog was shown.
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
    public void showLocation(CurrentLocationResult result)
    {
        LogUtil.e(result.toString());
        // With no location in the result, an info toast replaces the marker.
        if(result.getLocation()!=null)
        {
            LatLng latLng = new LatLng(result.getLocation().getLatitude(), result.getLocation().getLongitude());
            // Zoom is applied first and the centre second; both are instant camera moves.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置地图显示的缩放级

            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);



            String title = result.getLocation().getLocationStr();

            title= title==null? "未定义":title;

            // Keeps the text after the first T, and the block below then cuts the fraction after
            // the last dot; for example, a value ending in T08:15:30.250 becomes 08:15:30. With no
            // T, indexOf gives -1 and the whole string is kept.
            String snippet = result.getLocation().getCreationTime().substring(result.getLocation().getCreationTime().indexOf("T")+1);
            if(snippet.lastIndexOf(".")!=-1)
            {
                snippet=snippet.substring(0,snippet.lastIndexOf("."));
            }

            markerOption.title(title).snippet("抵达时间：" + snippet );
            markerOption.draggable(false);
            markerOption.setFlat(true);
            // showInfoWindow opens the popup right away, and AMap builds it by calling
            // getInfoWindow on this adapter.
            Marker marker=aMap.addMarker(markerOption);
            marker.showInfoWindow();
        }
        else
        {
            TastyToast.makeText(getContext(),"孩子未上传最新位置",TastyToast.LENGTH_SHORT,TastyToast.INFO).show();
        }



    }

    @Override
    public View getInfoWindow(Marker marker)
    {

        // The popup view is built once and refilled by render for whichever marker is being shown.
        if(infoWindow == null)
        {
            infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.custom_info_window, null);

        }
        render(marker, infoWindow);
        return infoWindow;

    }

    @Override
    public View getInfoContents(Marker marker)
    {
       // Not used for the popup, because getInfoWindow always returns a full view here.
       return  null;
    }



    /**
     * Copies the marker's title and snippet into the popup's two text views and writes them to the
     * app log file.
     */
    public void render(Marker marker, View view)
    {//自定义infowindow工具类


       LogUtil.d(marker.toString());
        WriteLogUtil.writeLog("位置定位",marker.getTitle()+"位置time："+ marker.getSnippet());

        TextView tv_title= view.findViewById(R.id.title);
        tv_title.setText(marker.getTitle());
        LogUtil.d(marker.getTitle());
        LogUtil.d(marker.getTitle()+"位置time："+marker.getSnippet());
        TextView tv_snippet=view.findViewById(R.id.snippet);
        tv_snippet.setText(marker.getSnippet());
        LogUtil.d(marker.getSnippet());


    }

}
