/*
 * Checks the parent app's location screen against the test server. openLocation has a bound
 * ChildDevice report places, or none, then opens LocationActivity from the home screen. Each test
 * then reads the map of the current-position or the track fragment. Markers, polylines and the
 * camera are fetched by calling methods named getMarkers, getPolylines, getTarget and getZoom by
 * reflection on the object MapView.getMap returns, and markersOn wraps the marker count for
 * waitUntil.
 */
package com.alnedor.parent.module.location;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.location.fragment.LocationFragment;
import com.alnedor.parent.module.location.fragment.LocusFragment;
import com.alnedor.parent.module.location.view.LocationActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.server.ChildDevice;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 位置: 当前位置 和 历史轨迹 两页; 孩子端今天 08:00 在 家, 09:30 在 公园, 12:00 在 学校, 六天前 18:00 在 书店
 */
public class LocationTest extends AppTestBase {

    /**
     * The day the three main places are dated on; the track is expected to hold only this day's
     * points.
     */
    private static final String TODAY = TimeUtils.getTodayDate();

    @Test
    public void currentPositionCentresMapOnLastPlaceWithInfoWindow() throws Exception {
        LocationActivity activity = openLocation(true);
        MapView map = fragment(activity, LocationFragment.class).getView().findViewById(R.id.map);
        waitUntil(markersOn(map, 1));
        // The current page centres on the latest report, 学校 at 12:00, at zoom 15 after rounding
        // the reflected float.
        assertEquals("39.9151,116.4039 z15", camera(map));
        Marker marker = markers(map).get(0);
        assertEquals("39.9151,116.4039", marker.getPosition().latitude + "," + marker.getPosition().longitude);
        // The info window shows the place name and its arrival time from the latest report.
        assertEquals(Arrays.asList("学校", "抵达时间：12:00:00"), texts(map));
        // The fragment also writes a line to log/log.txt under the activity's files directory; the
        // file is read whole as UTF-8.
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "log/log.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("位置定位: 学校位置time：抵达时间：12:00:00"));
    }

    @Test
    public void trackShowsTodaysPointsInOrderJoinedByALine() throws Exception {
        LocationActivity activity = openLocation(true);
        ((TabLayout) activity.findViewById(R.id.viewpagertab)).getTabAt(1).select();
        MapView map = fragment(activity, LocusFragment.class).getView().findViewById(R.id.map);
        // Three markers: the 书店 report is not dated today and is left out.
        waitUntil(markersOn(map, 3));
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(map)) {
            titles.add(m.getTitle() + " " + m.getSnippet());
        }
        // Markers come back in time order: 08:00, 09:30, 12:00.
        assertEquals(Arrays.asList("家 抵达时间：08:00:00", "公园 抵达时间：09:30:00", "学校 抵达时间：12:00:00"), titles);
        List<PolylineOptions> lines = lines(map);
        assertEquals(1, lines.size());
        StringBuilder points = new StringBuilder();
        for (LatLng p : lines.get(0).getPoints()) {
            points.append(p.latitude).append(",").append(p.longitude).append(" ");
        }
        // One polyline joins the three points in the same order; the trailing space comes from the
        // loop above.
        assertEquals("39.9042,116.4074 39.9087,116.3975 39.9151,116.4039 ", points.toString());
        // The track camera centres on the day's first point, 家.
        assertEquals("39.9042,116.4074 z15", camera(map));
    }

    /** 孩子还没上传位置: 提示 "孩子未上传最新位置", 地图上没有标记, 轨迹也是空的 */
    @Test
    public void noPositionYetShowsNotice() throws Exception {
        LocationActivity activity = openLocation(false);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("孩子未上传最新位置");
            }
        });
        MapView current = fragment(activity, LocationFragment.class).getView().findViewById(R.id.map);
        final MapView track = fragment(activity, LocusFragment.class).getView().findViewById(R.id.map);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The track page adds one polyline even when there are no points, so waiting for
                // it shows the empty answer has been handled.
                return lines(track).size() == 1;
            }
        });
        // Zero markers on both maps and zero points in that polyline, summed into a single check.
        assertEquals(0, markers(current).size() + markers(track).size() + lines(track).get(0).getPoints().size());
        assertTrue(texts(current).isEmpty());
    }

    // ---------------- helpers ----------------

    /** 家长登录, 孩子端绑定 (并上报位置), 首页点 "位置" 打开 LocationActivity */
    private static LocationActivity openLocation(boolean withPlaces) throws Exception {
        loginParent();
        ChildDevice child = new ChildDevice(server.baseUrl(), "child-location");
        child.bind(server.bindCodeOf(PARENT_PHONE));
        child.reportStatus(true, null, 80);
        if (withPlaces) {
            // Dated by TimeUtils.getWeekDate(TODAY) at 18:00 rather than today, so it stays out of
            // today's track.
            child.reportLocation(39.9000, 116.4000, "书店", TimeUtils.getWeekDate(TODAY) + " 18:00:00");
            child.reportLocation(39.9042, 116.4074, "家", TODAY + " 08:00:00");
            child.reportLocation(39.9087, 116.3975, "公园", TODAY + " 09:30:00");
            child.reportLocation(39.9151, 116.4039, "学校", TODAY + " 12:00:00");
        }
        HomeActivity home = homeShowingChild();
        click(home, R.id.ll_c);
        LocationActivity activity = next(home, LocationActivity.class);
        TabLayout tabs = activity.findViewById(R.id.viewpagertab);
        assertEquals("当前位置 历史轨迹", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        return activity;
    }

    /**
     * Unlike the usage test's helper, this one does not idle the looper; it relies on the
     * fragments being attached once openLocation returns.
     */
    private static <T extends Fragment> T fragment(LocationActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Marker> markers(MapView map) {
        return ReflectionHelpers.callInstanceMethod(map.getMap(), "getMarkers");
    }

    private static List<PolylineOptions> lines(MapView map) {
        return ReflectionHelpers.callInstanceMethod(map.getMap(), "getPolylines");
    }

    private static Callable<Boolean> markersOn(final MapView map, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(map).size() == count;
            }
        };
    }

    /** 地图中心和缩放级别, 如 "39.9,116.4 z15" */
    private static String camera(MapView map) {
        AMap aMap = map.getMap();
        LatLng target = ReflectionHelpers.callInstanceMethod(aMap, "getTarget");
        float zoom = ReflectionHelpers.callInstanceMethod(aMap, "getZoom");
        // Rounding keeps the expected string stable when the float zoom has a fraction.
        return target.latitude + "," + target.longitude + " z" + Math.round(zoom);
    }
}
