/*
 * Serves the Maps side of Google Play services to play-services-maps under Robolectric. install()
 * puts a dynamic-proxy creator into the library's static creator field. Each object the creator
 * hands back (map view, map, camera update and bitmap descriptor factories, markers, projection)
 * is a java.lang.reflect.Proxy whose calls go to one handler method here. Each new map view makes
 * a fresh MapsHost, which becomes current and holds that map's camera, markers and listeners.
 * Camera listeners and the getMapAsync callback are posted to the main looper, so a test only sees
 * their effects after idling it.
 */
package com.zaldetia.mycheckup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's map renderer: on a device, play-services-maps (which the app uses as served) gets its
 * map, camera, markers and projection from the Maps module of Google Play services, which is not on this host.
 * This keeps them in memory (a camera, the markers the app adds, the listeners it sets), draws the markers on a plain
 * view, and is handed to the library as the Maps module's creator. A person's taps on a marker or its info window
 * come in through tapMarker / tapInfoWindow.
 */
public class MapsHost {
    /** The map view made last. */
    public static MapsHost current;

    /** One marker the app added (through the cluster renderer or directly). */
    public static class MarkerRecord {
        public LatLng position;
        public String title;
        public Object icon;
        /**
         * visible follows the app's setVisible calls. removed is set by remove or clear, and
         * markers() leaves out removed records.
         */
        public boolean visible = true, infoWindowShown, removed;
        /**
         * Holds the app's tag object unwrapped; getTag wraps it again on each read.
         */
        Object tag;
        /**
         * Holds the proxy handed to the library for this marker. Listener calls pass it back so
         * the app can find its own marker.
         */
        Object delegate;

        @Override public String toString() {
            // Bitmap icons are shown by size; other icons, a descriptor string or "default", are
            // shown as they are.
            return (title != null ? title : "") + " @" + position.latitude + "," + position.longitude
                    + (icon instanceof Bitmap ? " icon " + ((Bitmap) icon).getWidth() + "x" + ((Bitmap) icon).getHeight() : " " + icon)
                    + (infoWindowShown ? " (info window)" : "");
        }
    }

    /**
     * All listener callbacks go through this handler, so they run in posting order on the main
     * looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds every marker added and not yet removed, including hidden ones; markers() filters that
     * view for tests.
     */
    private final List<MarkerRecord> markers = new ArrayList<>();
    /**
     * Stores each listener under its setter's method name. A later call to the same setter
     * replaces the stored listener, and a null argument stores null.
     */
    private final Map<String, Object> listeners = new HashMap<>();
    /**
     * The camera starts at 0,0 at zoom 2, the minimum zoom this map reports, until the app moves
     * it.
     */
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int circles;
    /**
     * The view handed out by getView. It is set once per map in creator and gives onDraw and the
     * projection their size.
     */
    private View view;

    /** Hands this host to play-services-maps as its creator (the Maps module's entry point). */
    public static void install() {
        // Clears the previous map, so current is only set by a map created after this install.
        current = null;
        try {
            // Writes the creator proxy into the library's static field by reflection. A missing
            // class or field is rethrown unchecked, so the test fails at setup.
            Field f = Class.forName("com.google.android.gms.maps.internal.zzbz").getDeclaredField("zzcl");
            f.setAccessible(true);
            f.set(null, proxy(Class.forName("com.google.android.gms.maps.internal.zze"), MapsHost::creator));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public LatLng target() { return target; }

    public float zoom() { return zoom; }

    /** The markers on the map now (removed ones are left out). */
    public List<MarkerRecord> markers() {
        // Builds a fresh list on each call, so test indexes match the markers on screen and
        // changing the list leaves the host unchanged.
        List<MarkerRecord> out = new ArrayList<>();
        for (MarkerRecord m : markers) if (!m.removed && m.visible) out.add(m);
        return out;
    }

    /** A person taps the marker: the app's listener first, then the map's default (info window, centre). */
    public void tapMarker(int index) {
        // Indexes into the visible markers, as markers() does. If the app's click listener returns
        // true it has taken the tap, and the info window and camera move are skipped.
        MarkerRecord m = markers().get(index);
        Object l = listeners.get("setOnMarkerClickListener");
        if (l != null && (Boolean) call(l, "zza", m.delegate)) return;
        m.infoWindowShown = true;
        move(m.position, zoom);
    }

    public void tapInfoWindow(int index) {
        Object l = listeners.get("setOnInfoWindowClickListener");
        // Does nothing when no info-window listener is set.
        if (l != null) call(l, "zze", markers().get(index).delegate);
    }

    public String describe() {
        // Used as an assertion message: the camera first, then each visible marker by its index.
        StringBuilder b = new StringBuilder("[map] camera " + target.latitude + "," + target.longitude + " zoom " + zoom);
        List<MarkerRecord> shown = markers();
        for (int i = 0; i < shown.size(); i++) b.append("\n  marker ").append(i).append(": ").append(shown.get(i));
        return b.toString();
    }

    // ----------------------------------------------------------------------------------- the module's objects

    private static Object creator(Method m, Object[] a) {
        // Dispatches on the method name plus argument count, so methods of the same name with
        // different arities land in different cases.
        switch (m.getName() + a.length) {
            case "zza2":   // a new map view (context, options): one map with its own camera, markers and listeners
                // Only the overload whose second parameter is GoogleMapOptions makes a map here;
                // any other two-argument zza returns null.
                if (m.getParameterTypes()[1] != com.google.android.gms.maps.GoogleMapOptions.class) return null;
                MapsHost map = new MapsHost();
                // The view is built on the context that the library passes in wrapped.
                map.view = map.new MapSurface((Context) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                // The newest map becomes current, so tests reach the map that the app created most
                // recently.
                current = map;
                return proxy(m.getReturnType(), map::mapView);
            case "zze0":   // camera update factory
                return proxy(m.getReturnType(), MapsHost::cameraUpdate);
            case "zzf0":   // bitmap descriptor factory
                return proxy(m.getReturnType(), MapsHost::bitmapDescriptor);
            default:
                // Any other factory call returns zero or null for its return type.
                return defaultValue(m.getReturnType());
        }
    }

    private Object mapView(Method m, Object[] a) {
        switch (m.getName()) {
            case "getView": return ObjectWrapper.wrap(view);
            case "getMap": return proxy(m.getReturnType(), this::map);
            case "getMapAsync":
                final Object callback = a[0];
                // The map proxy is typed as the library's map delegate interface, which is loaded
                // by name.
                final Object map = proxy(cls("com.google.android.gms.maps.internal.IGoogleMapDelegate"), this::map);
                // The ready callback is posted instead of called inline, so it runs on a later
                // looper turn after getMapAsync has returned.
                main.post(() -> call(callback, "zza", map));
                return null;
            default: return defaultValue(m.getReturnType());
        }
    }

    private Object map(Method m, Object[] a) {
        String name = m.getName();
        // Every setOn... call and setInfoWindowAdapter store their argument by method name.
        // tapMarker, tapInfoWindow and move look the listeners up under those same names.
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
            listeners.put(name, a[0]);
            return null;
        }
        switch (name) {
            // Bearing and tilt are always 0.
            case "getCameraPosition": return new CameraPosition(target, zoom, 0, 0);
            case "getMaxZoomLevel": return 21f;
            case "getMinZoomLevel": return 2f;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // Each update arrives wrapping a CameraPosition built by cameraUpdate. A null
                // target or a negative zoom keeps the current value; for example, newLatLng gives
                // zoom -1, so only the target moves.
                CameraPosition p = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                move(p.target != null ? p.target : target, p.zoom >= 0 ? p.zoom : zoom);
                // The callback variants pass the callback last. With a single argument the
                // a.length > 1 test fails and nothing is posted. onFinish is posted after move's
                // own post, so it runs after the camera listeners.
                Object cb = a[a.length - 1];
                if (a.length > 1 && cb != null) main.post(() -> call(cb, "onFinish"));
                return null;
            case "addMarker": return addMarker((MarkerOptions) a[0]);
            case "addCircle":
                circles++;
                // Circles are counted but not drawn, and every call on a returned circle gives a
                // default value.
                return proxy(m.getReturnType(), (mm, aa) -> defaultValue(mm.getReturnType()));
            case "clear":
                // Marks every record removed, then empties the list and redraws.
                for (MarkerRecord r : markers) r.removed = true;
                markers.clear();
                redraw();
                return null;
            case "getProjection": return proxy(m.getReturnType(), this::projection);
            case "getUiSettings": return proxy(m.getReturnType(), (mm, aa) -> defaultValue(mm.getReturnType()));
            default: return defaultValue(m.getReturnType());
        }
    }

    private void move(LatLng to, float z) {
        // The camera is set at once, so target() reads the new value immediately. The move and
        // idle listeners run later, in the posted task, and they are looked up when that task runs
        // rather than when the move happened.
        target = to;
        zoom = z;
        redraw();
        main.post(() -> {
            Object move = listeners.get("setOnCameraMoveListener");
            if (move != null) call(move, "onCameraMove");
            Object idle = listeners.get("setOnCameraIdleListener");
            if (idle != null) call(idle, "onCameraIdle");
        });
    }

    private Object addMarker(MarkerOptions o) {
        MarkerRecord r = new MarkerRecord();
        r.position = o.getPosition();
        r.title = o.getTitle();
        r.visible = o.isVisible();
        // A marker without an icon records "default". Otherwise the descriptor is unwrapped to
        // whatever bitmapDescriptor wrapped, either a Bitmap or a descriptive string.
        r.icon = o.getIcon() == null ? "default" : ObjectWrapper.unwrap(o.getIcon().zzb());
        // The delegate proxy closes over this record, so every call the library makes on this
        // marker lands in marker() with r.
        r.delegate = proxy(cls("com.google.android.gms.internal.maps.zzt"), (m, a) -> marker(r, m, a));
        markers.add(r);
        redraw();
        return r.delegate;
    }

    private Object marker(MarkerRecord r, Method m, Object[] a) {
        // Keyed on name plus argument count, as in creator.
        switch (m.getName() + a.length) {
            case "remove0": r.removed = true; markers.remove(r); redraw(); return null;
            // The id comes from the record's identity hash; it is stable for the record's life,
            // but identity hashes are not guaranteed unique.
            case "getId0": return "m" + System.identityHashCode(r);
            case "setPosition1": r.position = (LatLng) a[0]; redraw(); return null;
            case "getPosition0": return r.position;
            case "setTitle1": r.title = (String) a[0]; return null;
            case "getTitle0": return r.title;
            case "showInfoWindow0": r.infoWindowShown = true; return null;
            case "hideInfoWindow0": r.infoWindowShown = false; return null;
            case "isInfoWindowShown0": return r.infoWindowShown;
            case "setVisible1": r.visible = (Boolean) a[0]; redraw(); return null;
            case "isVisible0": return r.visible;
            case "zzj1": return a[0] == r.delegate;                  // equals
            case "zzj0": return System.identityHashCode(r);          // hashCode
            case "zzg1": r.icon = ObjectWrapper.unwrap((IObjectWrapper) a[0]); redraw(); return null; // setIcon
            case "zze1": r.tag = ObjectWrapper.unwrap((IObjectWrapper) a[0]); return null;           // setTag
            case "zzk0": return ObjectWrapper.wrap(r.tag);                                           // getTag
            default: return defaultValue(m.getReturnType());
        }
    }

    /** Web Mercator at 256 px per tile, centred on the camera, over the map view's size. */
    private Object projection(Method m, Object[] a) {
        // Gives pixels per degree of longitude: 256 × 2^zoom pixels spread over 360 degrees. At
        // zoom 2 that is 1024 / 360 ≈ 2.84.
        double scale = 256 * Math.pow(2, zoom) / 360.0;
        // Falls back to a 480 × 400 view when there is no view or it has not been laid out yet.
        int w = view != null && view.getWidth() > 0 ? view.getWidth() : 480, h = view != null && view.getHeight() > 0 ? view.getHeight() : 400;
        switch (m.getName()) {
            case "fromScreenLocation": {
                Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                return fromScreen(p.x, p.y, w, h, scale);
            }
            case "toScreenLocation": {
                Point p = toScreen((LatLng) a[0], w, h, scale);
                return ObjectWrapper.wrap(p);
            }
            case "getVisibleRegion": {
                // The near edge is the bottom of the screen (y = h) and the far edge is the top (y
                // = 0). The bounds run from near-left, the south-west corner, to far-right, the
                // north-east corner.
                LatLng nl = fromScreen(0, h, w, h, scale), nr = fromScreen(w, h, w, h, scale);
                LatLng fl = fromScreen(0, 0, w, h, scale), fr = fromScreen(w, 0, w, h, scale);
                return new VisibleRegion(nl, nr, fl, fr, new LatLngBounds(nl, fr));
            }
            default: return defaultValue(m.getReturnType());
        }
    }

    /**
     * Gives the Mercator y of a latitude in degree units, so it scales the same way as longitude.
     * At latitude 0 it is 0.
     */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return Math.toDegrees(0.5 * Math.log((1 + s) / (1 - s)));
    }

    private LatLng fromScreen(int x, int y, int w, int h, double scale) {
        // Inverts toScreen: x shifts longitude linearly, and y shifts Mercator y, subtracted
        // because screen y grows southward. Then 2·atan(e^y) − π/2 turns the result back into a
        // latitude.
        double lng = target.longitude + (x - w / 2.0) / scale;
        double my = mercY(target.latitude) - (y - h / 2.0) / scale;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(my))) - Math.PI / 2), lng);
    }

    private Point toScreen(LatLng p, int w, int h, double scale) {
        // The centre of the view maps to the camera target. For example, at zoom 2 on a 480 × 400
        // view, a point 10° east of the target lands at x = 240 + 10 × 2.84 ≈ 268.
        return new Point((int) Math.round(w / 2.0 + (p.longitude - target.longitude) * scale),
                (int) Math.round(h / 2.0 - (mercY(p.latitude) - mercY(target.latitude)) * scale));
    }

    private static Object cameraUpdate(Method m, Object[] a) {
        switch (m.getName()) {
            // Each update is a CameraPosition wrapped for map() to read. A zoom of -1 means keep
            // the current zoom.
            case "newLatLngZoom": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
            case "newLatLng": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], -1, 0, 0));
            case "newCameraPosition": return ObjectWrapper.wrap(a[0]);
            // Bounds are reduced to their centre, and the zoom is kept rather than fitted to the
            // bounds.
            case "newLatLngBounds": return ObjectWrapper.wrap(new CameraPosition(((LatLngBounds) a[0]).getCenter(), -1, 0, 0));
            // Any other kind of update throws, so a test that uses one fails at that call.
            default: throw new UnsupportedOperationException("camera update " + m.getName() + " is not drawn by this host");
        }
    }

    private static Object bitmapDescriptor(Method m, Object[] a) {
        if (a.length == 1 && a[0] instanceof Bitmap) return ObjectWrapper.wrap(a[0]);   // as on a device, the app's own bitmap
        // Any other descriptor becomes a string of the factory method name and its first argument.
        // MarkerRecord.toString shows that string, and onDraw paints such markers as red dots.
        return ObjectWrapper.wrap(m.getName() + (a.length > 0 ? "(" + a[0] + ")" : "()"));
    }

    // ----------------------------------------------------------------------------------- drawing

    private void redraw() {
        // postInvalidate only schedules a draw, so nothing is drawn until the looper runs.
        if (view != null) view.postInvalidate();
    }

    private class MapSurface extends View {
        private final Paint paint = new Paint();

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(229, 227, 223));
        }

        @Override protected void onDraw(Canvas canvas) {
            double scale = 256 * Math.pow(2, zoom) / 360.0;
            for (MarkerRecord r : markers()) {
                Point p = toScreen(r.position, getWidth(), getHeight(), scale);
                if (r.icon instanceof Bitmap) {
                    Bitmap b = (Bitmap) r.icon;
                    // Bitmap icons are anchored at bottom-centre on the point.
                    canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), paint);
                } else {
                    // Markers without a Bitmap icon are drawn as red circles of radius 12 px.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 12, paint);
                }
            }
        }
    }

    // ----------------------------------------------------------------------------------- plumbing

    private interface Handler2 { Object handle(Method m, Object[] a) throws Exception; }

    private static Object proxy(Class<?> type, Handler2 h) {
        // A null argument array becomes an empty one, so handlers can always read a.length.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object[] args = a == null ? new Object[0] : a;
            switch (m.getName()) {
                // Object's equals, hashCode and toString are answered by identity. Interface
                // methods with the same names fall through to the handler.
                case "equals": if (m.getDeclaringClass() == Object.class) return p == args[0]; break;
                case "hashCode": if (m.getDeclaringClass() == Object.class) return System.identityHashCode(p); break;
                case "toString": if (m.getDeclaringClass() == Object.class) return "MapsHost." + type.getSimpleName(); break;
                // asBinder returns null for every proxy.
                case "asBinder": return null;
            }
            return h.handle(m, args);
        });
    }

    private static Object defaultValue(Class<?> t) {
        // Primitive return types need a boxed zero, because a dynamic proxy that returns null for
        // a primitive return type throws NullPointerException.
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == long.class) return 0L;
        if (t == double.class) return 0d;
        return null;
    }

    private static Object call(Object target, String name, Object... args) {
        // Calls the first public method with this name and arity, so overloads of the same arity
        // are not told apart. An unchecked exception from the listener is rethrown as it is, and
        // any other exception is wrapped.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable c = e.getCause();
                    if (c instanceof RuntimeException) throw (RuntimeException) c;
                    throw new RuntimeException(c);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // A listener without the named method throws here.
        throw new IllegalStateException("no " + name + " on " + target.getClass());
    }

    private static Class<?> cls(String n) {
        // Loads a library class by name; a missing class is rethrown unchecked.
        try { return Class.forName(n); } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }
}
