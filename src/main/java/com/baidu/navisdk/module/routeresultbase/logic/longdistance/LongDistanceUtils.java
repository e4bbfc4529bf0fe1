/*
 * Static, stateless helpers for the long-distance route views: they build map bubble overlays from
 * rendered views or fixed icons, format durations, distances and names for display, parse
 * coordinate strings and pick alpha values per scene mode. The overlay builders convert the point
 * with MapLayerManager. They also store the caller's original point as a latitude-first "lat,lng"
 * location string, the order parseLatLng reads back. The string-taking text helpers return null
 * for null or empty input.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidunavis.maplayer.MapBubbleOverlay;
import com.baidu.baidunavis.maplayer.MapLayerItem;
import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.MeteorBubbleView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.BubbleLayoutView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.CarPassBubbleView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.CarPassInfoView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.WeatherBubbleView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.CarPassWeatherView;
import com.baidu.navisdk.ui.util.BitmapUtils;
import com.baidu.navisdk.ui.util.ResourceUtils2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LongDistanceUtils {

    /**
     * Renders a view to a bitmap and wraps it as a map bubble. Returns null when the view, the
     * point, the converted point or the bitmap is null.
     */
    public static MapBubbleOverlay buildBubbleOverlay(View view,
                                                      GeoPoint geoPoint, boolean setExpansive, float anchorX, float anchorY) {

        if (view == null) {
            return null;
        }

        if (geoPoint == null) {
            return null;
        }
        // The point goes through toMapPoint twice: first as a GeoPoint, then as the longitude and
        // latitude of that first result. The overlay sits at the second result.
        GeoPoint geoPointS = MapLayerManager.getInstance().toMapPoint(geoPoint);
        GeoPoint geoPointO = MapLayerManager.getInstance().toMapPoint(geoPointS.getLongitude(), geoPointS.getLatitude());
        String location = geoPoint.getLatitude() + "," + geoPoint.getLongitude();
        if (geoPointO == null) {
            return null;
        }

        MapBubbleOverlay bubbleOverlay = new MapBubbleOverlay(geoPointO, location, "");
        // The view is measured with UNSPECIFIED so it takes its content size, then laid out at
        // that size before the cache is built; without a size there is nothing to draw into the
        // bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        //将控件转换为bitmap
        Bitmap bitmap = view.getDrawingCache();
        // Each bubble view type supplies its own layout bundle. A view of any other type leaves
        // bundle null, and that null still reaches setBundle below.
        Bundle bundle = null;
        // prepareLayout runs only after the bitmap has been captured, just before the bundle is
        // read.
        if (view instanceof BubbleLayoutView) {
            BubbleLayoutView bubbleLayoutView = (BubbleLayoutView) view;
            bubbleLayoutView.prepareLayout();
            bundle = bubbleLayoutView.getBundle(setExpansive);
        } else if (view instanceof WeatherBubbleView) {
            WeatherBubbleView weatherBubbleView = (WeatherBubbleView) view;
            bundle = weatherBubbleView.getBundle(setExpansive);
        } else if (view instanceof CarPassBubbleView) {
            CarPassBubbleView carPassBubbleView = (CarPassBubbleView) view;
            // The two car-pass types hand their left bundle to setBundle here and their
            // content-size bundle through the common call below; setExpansive does not affect
            // either.
            bubbleOverlay.setBundle(carPassBubbleView.getLeftBundel());
            bundle = carPassBubbleView.getContentSizeBundle();
        } else if (view instanceof CarPassWeatherView) {
            CarPassWeatherView carPassWeatherView = (CarPassWeatherView) view;
            bundle = carPassWeatherView.getBundle(setExpansive);
        } else if (view instanceof MeteorBubbleView){
            MeteorBubbleView meteorBubbleView = (MeteorBubbleView)view;
            bundle = meteorBubbleView.getBundle(setExpansive);
        } else if(view instanceof CarPassInfoView){
            CarPassInfoView carPassInfoView = (CarPassInfoView)view;
            bubbleOverlay.setBundle(carPassInfoView.getLeftBundel());
            bundle = carPassInfoView.getContentSizeBundle();
        }
        bubbleOverlay.setBundle(bundle);
        // setExpansive picks both the bundle most views return and the anchor mode: 0 when true, 1
        // when false.
        bubbleOverlay.setAnchorMode(setExpansive ? 0 : 1);
        // Without a bitmap the overlay built so far is dropped. Otherwise the bitmap becomes the
        // icon and the caller's anchor fractions apply.
        if (bitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            view.setDrawingCacheEnabled(false);
            bubbleOverlay.setIcon(bd);
            bubbleOverlay.setAnchor(anchorX, anchorY);
            return bubbleOverlay;
        }
        return null;
    }

    /**
     * Padding under keys l, r, t, b for type ids 3 and 5: 18 right, 26 bottom, zero elsewhere.
     */
    private static Bundle buildBubblePadding() {
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("r", 18);
        bundle.putInt("t", 0);
        bundle.putInt("b", 26);
        return bundle;
    }

    /**
     * Same keys, all zero, for type ids 1 and 2.
     */
    private static Bundle buildZeroPadding() {
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("r", 0);
        bundle.putInt("t", 0);
        bundle.putInt("b", 0);
        return bundle;
    }

    /**
     * Type ids 1 and 2 get a centred dot with zero padding. Ids 3 and 5 get a background anchored
     * at its bottom centre, with bubble padding. Any other id, such as 4, returns null, as does a
     * null point.
     */
    public static MapBubbleOverlay buildIconOverlay(int typeId, GeoPoint geoPoint) {

        if (geoPoint == null) {
            return null;
        }
        GeoPoint geoPointS = MapLayerManager.getInstance().toMapPoint(geoPoint);
        GeoPoint geoPointO = MapLayerManager.getInstance().toMapPoint(geoPointS.getLongitude(), geoPointS.getLatitude());
        // Only ids 3 and 5 carry a "lat,lng" location; the dot types keep an empty one.
        String location = "";
        if (typeId == 3) {
            location = geoPoint.getLatitude() + "," + geoPoint.getLongitude();
        } else if (typeId == 5) {
            location = geoPoint.getLatitude() + "," + geoPoint.getLongitude();
        }
        if (geoPointO == null) {
            return null;
        }
        MapBubbleOverlay bubbleOverlay = new MapBubbleOverlay(geoPointO, location, "service");
        if (typeId == 1) {
            bubbleOverlay.setAnchor(0.5f, 0.5f);
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.nsdk_rr_pass_city_dot);
            Drawable scaleDrawable = BitmapUtils.scale(drawable, 1.0f);
            bubbleOverlay.setIcon(scaleDrawable);
            bubbleOverlay.setBundle(buildZeroPadding());
        } else if (typeId == 2) {
            bubbleOverlay.setAnchor(0.5f, 0.5f);
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.nsdk_rr_navi_road_dot);
            Drawable scaleDrawable = BitmapUtils.scale(drawable, 1f);
            bubbleOverlay.setIcon(scaleDrawable);
            bubbleOverlay.setBundle(buildZeroPadding());
        } else if (typeId == 3) {
            bubbleOverlay.setAnchor(0.5f, 1.0f);
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.nsdk_rr_service_dot_bg);
            Drawable scaleDrawable = BitmapUtils.scale(drawable, 1.0f);
            bubbleOverlay.setIcon(scaleDrawable);
            bubbleOverlay.setBundle(buildBubblePadding());
        } else if (typeId == 5) {
            bubbleOverlay.setAnchor(0.5f, 1.0f);
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.nsdk_rr_checkpoint_dot_bg);
            Drawable scaleDrawable = BitmapUtils.scale(drawable, 1.0f);
            bubbleOverlay.setIcon(scaleDrawable);
            bubbleOverlay.setBundle(buildBubblePadding());
        } else {
            return null;
        }
        return bubbleOverlay;
    }

    /**
     * Takes seconds and builds: a fixed prefix, whole hours (flight / 3600) with their unit if at
     * least one, then leftover whole minutes. A leftover under 60 seconds, zero included, shows as
     * 1 minute. So 3725 gives 1 hour 2 minutes, 3600 gives 1 hour 1 minute, and 30 gives 1 minute.
     */
    public static String formatEstimatedTime(long flight) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\u7ea6");
        if (flight >= 3600L) {
            stringBuffer.append(flight / 3600L);
            stringBuffer.append("\u5c0f\u65f6");
        }
        long remainder = flight - (flight / 3600L) * 3600L;
        if (remainder >= 60L)
            stringBuffer.append(remainder / 60L).append("\u5206\u949f");
        else {
            stringBuffer.append("1").append("\u5206\u949f");
        }
        return stringBuffer.toString();
    }

    /**
     * Only selected text longer than 6 characters is cut, to its first 6 plus "...", so 10
     * characters become 9. Everything else is returned unchanged.
     */
    public static String ellipsizeText(String text, boolean isSelect) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (isSelect && text.length() > 6) {
            StringBuffer stringBuffer = new StringBuffer(text.substring(0, 6) + "...");
            return stringBuffer.toString();
        }
        return text;
    }

    /**
     * Same text as formatEstimatedTime, one-minute floor included, plus a fixed suffix.
     */
    public static String formatArrivalTime(long flight) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\u7ea6");
        if (flight >= 3600L) {
            stringBuffer.append(flight / 3600L);
            stringBuffer.append("\u5c0f\u65f6");
        }
        long remainder = flight - (flight / 3600L) * 3600L;
        if (remainder >= 60L)
            stringBuffer.append(remainder / 60L).append("\u5206\u949f");
        else {
            stringBuffer.append("1").append("\u5206\u949f");
        }
        stringBuffer.append("\u5230\u8fbe");
        return stringBuffer.toString();
    }

    /**
     * Only a split on '-' into exactly two pieces whose trimmed forms match collapses the text.
     * The first piece is returned untrimmed, so "A - A" gives "A ". "A-B-C" or unequal pieces stay
     * as they are.
     */
    public static String dedupeHyphenText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] sp = text.split("-");
        if (sp != null && sp.length == 2 && sp[0] != null && sp[1] != null) {
            if (sp[0].trim().equals(sp[1].trim())) {
                return sp[0];
            }
        }
        return text;
    }

    /**
     * Names of 8 or more characters become their first 8 plus "...". An exactly 8-character name
     * therefore only gains the suffix.
     */
    public static String ellipsizeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.length() >= 8) {
            return name.substring(0, 8) + "...";
        }
        return name;
    }

    /**
     * From 1000 up, integer division by 1000 with one unit, so 1999 shows as 1. Below that, the
     * raw number with another unit.
     */
    public static String formatDistance(long distance) {
        if (distance >= 1000L) {
            return distance/1000L + "\u516c\u91cc";
        } else {
            return distance + "\u7c73";
        }
    }

    /**
     * Expects exactly two comma pieces, latitude first. GeoPoint takes longitude first, so the
     * pieces are passed in reverse. A parse failure is logged and gives null, as does "1,2,3".
     */
    public static GeoPoint parseLatLng(String coord) {
        if (TextUtils.isEmpty(coord)) {
            return null;
        }

        String[] split = coord.split(",");
        if (split.length == 2) {
            try {
                double latitude = Double.parseDouble(split[0]);
                double longitude = Double.parseDouble(split[1]);
                return new GeoPoint(longitude, latitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static GeoPoint parseLocation(MapLayerItem item) {
        if (item == null) {
            return null;
        }
        return parseLatLng(item.getLocation());
    }

    /**
     * For selected text only: up to 6 characters unchanged, 7 or 8 lose their last two (7 becomes
     * 5, 8 becomes 6), and longer text becomes its first 6 plus "...".
     */
    public static String ellipsizeAddress(String text, boolean isSelect) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (!isSelect) {
            return text;
        }
        int length = text.length();
        if (length <= 6) {
            return text;
        } else if (length > 6 && length <= 8) {
            return text.substring(0, length - 2);
        } else if (length > 8) {
            StringBuffer stringBuffer = new StringBuffer(text.substring(0, 6));
            stringBuffer.append("...");
            return stringBuffer.toString();
        }
        return text;
    }

    /**
     * Splitting on an empty pattern yields single-character pieces. Only exactly two matching
     * trimmed pieces return the first piece.
     */
    public static String dedupeDoubledText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] sp = text.split("");
        if (sp != null && sp.length == 2 && sp[0] != null && sp[1] != null) {
            if (sp[0].trim().equals(sp[1].trim())) {
                return sp[0];
            }
        }
        return text;
    }
    
    /**
     * Only scene modes 1, 2 and 4 set a value; any other mode returns 0. The values match
     * getOverlayAlpha's for every case.
     */
    public static float getForegroundAlpha(int sceneMode, boolean isSelect) {
        float alpha = 0;
        switch (sceneMode) {
            case 2 :
                alpha = isSelect ? 0.92f : 0.85f;
                break;
        
            case 1 :
                alpha = isSelect ? 0.97f : 0.87f;
                break;
            case 4:
                alpha = 1.0f;
                break;
                
        }
        return alpha;
    }
    
    /**
     * Mode 4 is the only case giving an unselected view zero stroke alpha.
     */
    public static float getStrokeAlpha(int sceneMode, boolean isSelect) {
        float alpha = 0;
        switch (sceneMode) {
            case 2 :
                alpha = isSelect ? 0.04f : 0.05f;
                break;
        
            case 1 :
                alpha = isSelect ? 0.03f : 0.09f;
                break;
            case 4:
                alpha = isSelect ? 0.49f : 0.0f;
                break;
                
        }
        return alpha;
    }
    
    /**
     * In mode 4 the selected background is the more transparent one, 0.49 against 1.0. In modes 1
     * and 2 the selected background is more opaque.
     */
    public static float getBackgroundAlpha(int sceneMode, boolean isSelect) {
        float alpha = 0;
        switch (sceneMode) {
            case 2 :
                alpha = isSelect ? 0.96f : 0.95f;
                break;
        
            case 1 :
                alpha = isSelect ? 0.97f : 0.91f;
                break;
            case 4:
                alpha = isSelect ? 0.49f : 1.0f;
                break;
                
        }
        return alpha;
    }
    
    public static float getOverlayAlpha(int sceneMode, boolean isSelect) {
        float alpha = 0;
        switch (sceneMode) {
            case 2 :
                alpha = isSelect ? 0.92f : 0.85f;
                break;
        
            case 1 :
                alpha = isSelect ? 0.97f : 0.87f;
                break;
            case 4:
                alpha = 1.0f;
                break;
                
        }
        return alpha;
    }

}
