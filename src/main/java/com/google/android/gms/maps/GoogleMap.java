/*
 * Wraps a remote map delegate in a local facade. Every public method forwards its arguments to the
 * IGoogleMapDelegate held in f. It turns the checked RemoteException from that call into an
 * unchecked RuntimeRemoteException, so callers need no try blocks. Methods that create objects
 * wrap the handle the delegate returns in a model class. Listener and callback setters either pass
 * an adapter built from this map and the caller's object, or pass a typed null to clear it. The
 * only state kept here is the delegate and a lazily built UiSettings, and no method depends on
 * another having been called first.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.al;
import android.view.View;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzaz;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbd;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.internal.zzx;
import com.google.android.gms.maps.internal.zzz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.internal.zzj;
import com.google.android.gms.maps.model.internal.zzw;

/**
 * Declared final, so no subclass can change how calls are forwarded; each instance uses one
 * delegate for its whole life.
 */
public final class GoogleMap {
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;
    public static final int e = 4;
    /**
     * The single receiver of every call. It is final and assigned only in the constructor, so all
     * methods of one GoogleMap reach the same delegate.
     */
    private final IGoogleMapDelegate f;
    /**
     * Null until m() first succeeds; after that it holds the one UiSettings instance that m()
     * returns on every call.
     */
    private UiSettings g;

    @Hide
    public GoogleMap(IGoogleMapDelegate delegate) {
        // The delegate goes through zzbq.a before it is stored; if that call throws, no GoogleMap
        // is created.
        this.f = zzbq.a(delegate);
    }

    public final CameraPosition a() {
        try {
            // The CameraPosition comes back from the delegate as is, with no wrapping or copy made
            // here.
            return this.f.a();
        } catch (RemoteException e) {
            // RemoteException is checked and these methods declare no throws clause, so it is
            // rethrown inside a RuntimeRemoteException built from the original. Every method below
            // repeats this pattern.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Circle, Polygon and Polyline wrap the delegate's result with no null check. The ground
     * overlay, marker and tile overlay methods instead return null when the delegate returns null,
     * so only those three need a null check by callers.
     */
    public final Circle a(CircleOptions circleOptions) {
        try {
            return new Circle(this.f.a(circleOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final GroundOverlay a(GroundOverlayOptions groundOverlayOptions) {
        try {
            com.google.android.gms.maps.model.internal.zzg overlay = this.f.a(groundOverlayOptions);
            // A null handle from the delegate gives null, not a GroundOverlay built around null.
            return overlay != null ? new GroundOverlay(overlay) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Marker a(MarkerOptions markerOptions) {
        try {
            com.google.android.gms.maps.model.internal.zzp marker = this.f.a(markerOptions);
            // Same null rule as the ground overlay: no handle from the delegate means a null
            // Marker for the caller.
            return marker != null ? new Marker(marker) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Polygon a(PolygonOptions polygonOptions) {
        try {
            return new Polygon(this.f.a(polygonOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Polyline a(PolylineOptions polylineOptions) {
        try {
            return new Polyline(this.f.a(polylineOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final TileOverlay a(TileOverlayOptions tileOverlayOptions) {
        try {
            zzw tileOverlay = this.f.a(tileOverlayOptions);
            // A null zzw from the delegate is returned as a null TileOverlay.
            return tileOverlay != null ? new TileOverlay(tileOverlay) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * a(float) and b(float) differ only in which delegate method receives the value. No range
     * check is made here, so any float, NaN included, reaches the delegate.
     */
    public final void a(float f) {
        try {
            this.f.a(f);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(int i) {
        try {
            // The int is forwarded unchecked; nothing here compares it with the constants a to e.
            this.f.a(i);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The four ints go to the delegate in the order received, so swapping arguments at a call site
     * changes which delegate parameter gets each value.
     */
    public final void a(int i, int i2, int i3, int i4) {
        try {
            this.f.a(i, i2, i3, i4);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(CameraUpdate cameraUpdate) {
        try {
            // cameraUpdate.a() is evaluated before the remote call. A null CameraUpdate therefore
            // throws NullPointerException here and never reaches the delegate or the
            // RemoteException handler.
            this.f.a(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(CameraUpdate cameraUpdate, int i, CancelableCallback cancelableCallback) {
        try {
            // A null callback is passed on as null. A non-null one is wrapped in the nested class
            // a, which relays the delegate's a() and b() to it. The int is passed unchanged
            // between the update and the callback.
            this.f.a(cameraUpdate.a(), i, cancelableCallback == null ? null : new a(cancelableCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(CameraUpdate cameraUpdate, CancelableCallback cancelableCallback) {
        try {
            // Same as the overload above minus the int, and it selects the delegate's two-argument
            // a.
            this.f.a(cameraUpdate.a(), cancelableCallback == null ? null : new a(cancelableCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(InfoWindowAdapter infoWindowAdapter) {
        try {
            if (infoWindowAdapter == null) {
                // The cast to zzh picks the overload. The delegate has one a method per listener
                // interface, so an uncast null would be ambiguous and would not compile. Every
                // setter below clears its listener the same way, using its own interface type.
                this.f.a((zzh) null);
            } else {
                // The delegate receives q, built from this map and the caller's adapter, never the
                // caller's object directly.
                this.f.a(new q(this, infoWindowAdapter));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Deprecated like the interface it takes. Calls to it cause compiler warnings, but it still
     * forwards and clears like the others.
     */
    @Deprecated
    public final void a(@Nullable OnCameraChangeListener onCameraChangeListener) {
        try {
            if (onCameraChangeListener == null) {
                this.f.a((zzl) null);
            } else {
                this.f.a(new ae(this, onCameraChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnCameraIdleListener onCameraIdleListener) {
        try {
            if (onCameraIdleListener == null) {
                this.f.a((zzn) null);
            } else {
                this.f.a(new ai(this, onCameraIdleListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnCameraMoveCanceledListener onCameraMoveCanceledListener) {
        try {
            if (onCameraMoveCanceledListener == null) {
                // Both internal.zzp and model.internal.zzp appear in this file, so each is written
                // with its full package name to keep the two apart.
                this.f.a((com.google.android.gms.maps.internal.zzp) null);
            } else {
                this.f.a(new ah(this, onCameraMoveCanceledListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnCameraMoveListener onCameraMoveListener) {
        try {
            if (onCameraMoveListener == null) {
                this.f.a((zzr) null);
            } else {
                this.f.a(new ag(this, onCameraMoveListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnCameraMoveStartedListener onCameraMoveStartedListener) {
        try {
            if (onCameraMoveStartedListener == null) {
                this.f.a((zzt) null);
            } else {
                this.f.a(new af(this, onCameraMoveStartedListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnCircleClickListener onCircleClickListener) {
        try {
            if (onCircleClickListener == null) {
                this.f.a((zzv) null);
            } else {
                this.f.a(new z(this, onCircleClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnGroundOverlayClickListener onGroundOverlayClickListener) {
        try {
            if (onGroundOverlayClickListener == null) {
                this.f.a((zzx) null);
            } else {
                this.f.a(new y(this, onGroundOverlayClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnIndoorStateChangeListener onIndoorStateChangeListener) {
        try {
            if (onIndoorStateChangeListener == null) {
                this.f.a((zzz) null);
            } else {
                // Fully qualified because, inside GoogleMap, the simple name a refers to the
                // nested class a declared below, not to the class a in this package.
                this.f.a(new com.google.android.gms.maps.a(this, onIndoorStateChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnInfoWindowClickListener onInfoWindowClickListener) {
        try {
            if (onInfoWindowClickListener == null) {
                this.f.a((zzab) null);
            } else {
                this.f.a(new n(this, onInfoWindowClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnInfoWindowCloseListener onInfoWindowCloseListener) {
        try {
            if (onInfoWindowCloseListener == null) {
                this.f.a((zzad) null);
            } else {
                this.f.a(new p(this, onInfoWindowCloseListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnInfoWindowLongClickListener onInfoWindowLongClickListener) {
        try {
            if (onInfoWindowLongClickListener == null) {
                this.f.a((zzaf) null);
            } else {
                this.f.a(new o(this, onInfoWindowLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMapClickListener onMapClickListener) {
        try {
            if (onMapClickListener == null) {
                this.f.a((zzaj) null);
            } else {
                this.f.a(new aj(this, onMapClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Follows the same set-or-clear pattern even though this is a one-shot callback rather than a
     * listener.
     */
    public final void a(OnMapLoadedCallback onMapLoadedCallback) {
        try {
            if (onMapLoadedCallback == null) {
                this.f.a((zzal) null);
            } else {
                this.f.a(new v(this, onMapLoadedCallback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMapLongClickListener onMapLongClickListener) {
        try {
            if (onMapLongClickListener == null) {
                this.f.a((zzan) null);
            } else {
                this.f.a(new ak(this, onMapLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMarkerClickListener onMarkerClickListener) {
        try {
            if (onMarkerClickListener == null) {
                this.f.a((zzar) null);
            } else {
                this.f.a(new l(this, onMarkerClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMarkerDragListener onMarkerDragListener) {
        try {
            if (onMarkerDragListener == null) {
                this.f.a((zzat) null);
            } else {
                this.f.a(new m(this, onMarkerDragListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        try {
            if (onMyLocationButtonClickListener == null) {
                this.f.a((zzav) null);
            } else {
                this.f.a(new t(this, onMyLocationButtonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Deprecated together with OnMyLocationChangeListener and l(); it still forwards normally.
     */
    @Deprecated
    public final void a(@Nullable OnMyLocationChangeListener onMyLocationChangeListener) {
        try {
            if (onMyLocationChangeListener == null) {
                this.f.a((zzax) null);
            } else {
                this.f.a(new s(this, onMyLocationChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(@Nullable OnMyLocationClickListener onMyLocationClickListener) {
        try {
            if (onMyLocationClickListener == null) {
                this.f.a((zzaz) null);
            } else {
                this.f.a(new u(this, onMyLocationClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnPoiClickListener onPoiClickListener) {
        try {
            if (onPoiClickListener == null) {
                this.f.a((zzbb) null);
            } else {
                this.f.a(new ad(this, onPoiClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnPolygonClickListener onPolygonClickListener) {
        try {
            if (onPolygonClickListener == null) {
                this.f.a((zzbd) null);
            } else {
                this.f.a(new aa(this, onPolygonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(OnPolylineClickListener onPolylineClickListener) {
        try {
            if (onPolylineClickListener == null) {
                this.f.a((zzbf) null);
            } else {
                this.f.a(new ab(this, onPolylineClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(SnapshotReadyCallback snapshotReadyCallback) {
        // Passes a null bitmap to the two-argument overload, so the delegate gets no bitmap
        // wrapper.
        a(snapshotReadyCallback, null);
    }

    public final void a(SnapshotReadyCallback snapshotReadyCallback, Bitmap bitmap) {
        // Only a non-null bitmap goes through dynamic.zzn.a, and null stays null. The cast gives
        // both branches one type, and the full name separates it from the imported internal.zzn.
        com.google.android.gms.dynamic.zzn bitmapWrapper = (com.google.android.gms.dynamic.zzn) (bitmap != null
                ? com.google.android.gms.dynamic.zzn.a(bitmap) : null);
        try {
            // Unlike the listener setters there is no null branch: an ac is always built, even for
            // a null callback.
            this.f.a(new ac(this, snapshotReadyCallback), bitmapWrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(LocationSource locationSource) {
        try {
            if (locationSource == null) {
                // The typed null selects the ILocationSourceDelegate overload; a non-null source
                // reaches the delegate only inside w.
                this.f.a((ILocationSourceDelegate) null);
            } else {
                this.f.a(new w(this, locationSource));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(LatLngBounds latLngBounds) {
        try {
            this.f.a(latLngBounds);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The string is forwarded without checks, so null or empty values reach the delegate
     * unchanged.
     */
    public final void a(String str) {
        try {
            this.f.a(str);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void a(boolean z) {
        try {
            this.f.a(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean a(@Nullable MapStyleOptions mapStyleOptions) {
        try {
            // Returns the delegate's boolean as is. The annotation allows null options, which are
            // forwarded as null.
            return this.f.a(mapStyleOptions);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float b() {
        try {
            return this.f.b();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void b(float f) {
        try {
            this.f.b(f);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void b(CameraUpdate cameraUpdate) {
        try {
            this.f.b(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean b(boolean z) {
        try {
            // Returns the delegate's boolean unchanged; only the RemoteException path differs from
            // a direct call.
            return this.f.b(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float c() {
        try {
            return this.f.c();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void c(boolean z) {
        try {
            // Forwards to the delegate's d, while d(boolean) below forwards to c. The names are
            // crossed, so renaming either side must keep this pairing.
            this.f.d(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void d() {
        try {
            this.f.d();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The annotation lists the coarse and fine location permissions. The method itself checks
     * neither and only forwards the flag to the delegate's c.
     */
    @al(c = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public final void d(boolean z) {
        try {
            this.f.c(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void e() {
        try {
            this.f.e();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final IndoorBuilding f() {
        try {
            // The delegate's n() supplies the building handle, and null from it becomes a null
            // IndoorBuilding.
            zzj building = this.f.n();
            return building != null ? new IndoorBuilding(building) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The getters do not share names with the delegate methods they call: g calls f, h calls g, i
     * calls h, j calls m and k calls i. Check the delegate call before changing either side.
     */
    public final int g() {
        try {
            return this.f.f();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean h() {
        try {
            return this.f.g();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean i() {
        try {
            return this.f.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean j() {
        try {
            return this.f.m();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean k() {
        try {
            return this.f.i();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Deprecated. It returns whatever Location the delegate's j() gives, with no wrapping.
     */
    @Deprecated
    public final Location l() {
        try {
            return this.f.j();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final UiSettings m() {
        try {
            // Built once from the delegate's k() and reused afterwards. If k() throws, g stays
            // null and the next call tries again.
            if (this.g == null) {
                this.g = new UiSettings(this.f.k());
            }
            return this.g;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Projection n() {
        try {
            // Unlike m(), nothing is cached. Each call asks the delegate's l() again and returns a
            // new Projection.
            return new Projection(this.f.l());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void o() {
        try {
            // Forwards to the delegate's u(), which takes no arguments, so nothing is checked
            // here.
            this.f.u();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    // Bridges the delegate's animation callback to a caller-supplied CancelableCallback.
    static final class a extends zzd {
        /**
         * Never null when the outer class creates an a, because every caller passes null to the
         * delegate instead of wrapping a null callback. The constructor itself does not check.
         */
        private final CancelableCallback a;

        a(CancelableCallback cancelableCallback) {
            this.a = cancelableCallback;
        }

        @Override
        public final void a() {
            // Calls the caller's a() directly, adding nothing; b() below likewise maps onto the
            // caller's b().
            this.a.a();
        }

        @Override
        public final void b() {
            this.a.b();
        }
    }

    /**
     * Both methods take the Marker and return a View. Callers register an implementation through
     * a(InfoWindowAdapter), which hands the delegate a q instead.
     */
    public interface InfoWindowAdapter {
        View a(Marker marker);

        View b(Marker marker);
    }

    /**
     * Reached only through the nested class a, which maps the delegate's two notifications onto
     * a() and b() one for one.
     */
    public interface CancelableCallback {
        void a();

        void b();
    }

    /**
     * Implemented by callers of either snapshot overload; the delegate gets an ac built around it,
     * never this object itself.
     */
    public interface SnapshotReadyCallback {
        void a(Bitmap bitmap);
    }

    public interface OnCameraIdleListener {
        void a();
    }

    public interface OnCameraMoveCanceledListener {
        void a();
    }

    public interface OnCameraMoveListener {
        void a();
    }

    public interface OnCameraMoveStartedListener {
        /**
         * Declared in the order b, c, a but valued 1, 2, 3 by letter. Nothing in this class checks
         * the int passed to a(int) against them.
         */
        public static final int b = 2;
        public static final int c = 3;
        public static final int a = 1;

        void a(int i);
    }

    public interface OnCircleClickListener {
        void a(Circle circle);
    }

    /**
     * Deprecated, matching the deprecated setter that takes it.
     */
    @Deprecated
    public interface OnCameraChangeListener {
        void a(CameraPosition cameraPosition);
    }

    public interface OnGroundOverlayClickListener {
        void a(GroundOverlay groundOverlay);
    }

    /**
     * Has two a overloads, one with no argument and one taking an IndoorBuilding, so an
     * implementation must provide both.
     */
    public interface OnIndoorStateChangeListener {
        void a();

        void a(IndoorBuilding indoorBuilding);
    }

    public interface OnInfoWindowClickListener {
        void a(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void a(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void a(Marker marker);
    }

    public interface OnMapClickListener {
        void a(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void a();
    }

    public interface OnMapLongClickListener {
        void a(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /**
         * Unlike most listeners here, a returns a boolean instead of void.
         */
        boolean a(Marker marker);
    }

    /**
     * All three methods take the dragged Marker and have no defaults, so an implementation must
     * define a, b and c.
     */
    public interface OnMarkerDragListener {
        void a(Marker marker);

        void b(Marker marker);

        void c(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        /**
         * Takes no argument and returns a boolean, unlike the location click listener below, which
         * receives a Location.
         */
        boolean a();
    }

    /**
     * Deprecated together with its setter and l(); all three still work.
     */
    @Deprecated
    public interface OnMyLocationChangeListener {
        void a(Location location);
    }

    public interface OnMyLocationClickListener {
        void a(@NonNull Location location);
    }

    public interface OnPoiClickListener {
        void a(PointOfInterest pointOfInterest);
    }

    public interface OnPolygonClickListener {
        void a(Polygon polygon);
    }

    /**
     * Receives a Polyline and is registered or cleared only through a(OnPolylineClickListener),
     * which passes null or an ab to the delegate.
     */
    public interface OnPolylineClickListener {
        void a(Polyline polyline);
    }
}
