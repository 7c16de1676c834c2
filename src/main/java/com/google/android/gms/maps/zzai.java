/*
 * Rebuilds a StreetViewPanoramaOptions from a Parcel by reading tagged fields until position end
 * and dispatching on each field id: a nested StreetViewPanoramaCamera, LatLng and StreetViewSource
 * through their CREATORs, a String through zzq, a nullable Integer through zzh and five bytes
 * through zze. The values are gathered into locals and passed to the constructor in id order, 2
 * through 11.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

@Hide
public final class zzai implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbgm.zzd(parcel);
        // Unlike the map-options reader, every field here defaults to null or 0 when its id is
        // absent.
        Integer intField5 = null;
        StreetViewSource streetViewSource = null;
        LatLng latLng = null;
        String stringField3 = null;
        StreetViewPanoramaCamera panoramaCamera = null;
        byte byteField6 = 0;
        byte byteField7 = 0;
        byte byteField8 = 0;
        byte byteField9 = 0;
        byte byteField10 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xffff & header) {
                case 2:
                    panoramaCamera = zzbgm
                            .zza(parcel, header, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    stringField3 = zzbgm.zzq(parcel, header);
                    break;
                case 4:
                    latLng = zzbgm.zza(parcel, header, LatLng.CREATOR);
                    break;
                case 5:
                    // intField5 is an Integer, so a parcel without id 5 yields null rather than 0.
                    intField5 = zzbgm.zzh(parcel, header);
                    break;
                case 6:
                    byteField6 = zzbgm.zze(parcel, header);
                    break;
                case 7:
                    byteField7 = zzbgm.zze(parcel, header);
                    break;
                case 8:
                    byteField8 = zzbgm.zze(parcel, header);
                    break;
                case 9:
                    byteField9 = zzbgm.zze(parcel, header);
                    break;
                case 10:
                    byteField10 = zzbgm.zze(parcel, header);
                    break;
                case 11:
                    streetViewSource = zzbgm
                            .zza(parcel, header, StreetViewSource.CREATOR);
                    break;
                default:
                    // Any other id, such as 1 or 12, is handed to zzbgm.zzb and stored nowhere.
                    zzbgm.zzb(parcel, header);
            }
        }

        zzbgm.zzaf(parcel, end);
        return new StreetViewPanoramaOptions(panoramaCamera, stringField3, latLng, intField5, byteField6,
                byteField7, byteField8, byteField9, byteField10, streetViewSource);
    }

    @Override
    public final Object[] newArray(int size) {
        // All entries start as null, and a negative size throws NegativeArraySizeException.
        return new StreetViewPanoramaOptions[size];
    }
}
