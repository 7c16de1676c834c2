/*
 * Rebuilds a GoogleMapOptions from a Parcel by reading tagged fields up to the end position
 * obtained from zzbgm.zzd and decoding each by its id: bytes through zze, an int through zzg,
 * boxed Floats through zzm, and a nested CameraPosition and LatLngBounds through their CREATORs.
 * Every value starts at a default, so a field missing from the parcel keeps it. The collected
 * values then go to the GoogleMapOptions constructor in field-id order.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

@Hide
public final class zzaa implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbgm.zzd(parcel);
        // Byte fields default to -1 when their id never appears, while intField4 defaults to 0 and
        // the object fields to null.
        byte byteField2 = -1;
        byte byteField3 = -1;
        int intField4 = 0;
        CameraPosition cameraPosition = null;
        byte byteField6 = -1;
        byte byteField7 = -1;
        byte byteField8 = -1;
        byte byteField9 = -1;
        byte byteField10 = -1;
        byte byteField11 = -1;
        byte byteField12 = -1;
        byte byteField14 = -1;
        byte byteField15 = -1;
        Float floatField16 = null;
        Float floatField17 = null;
        LatLngBounds latLngBounds = null;
        // Fields may arrive in any order, and if an id repeats, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            // For example, a header of 0x00080010 has id 0x10 = 16, so the value that follows is
            // read into floatField16.
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xffff & header) {
                case 2:
                    byteField2 = zzbgm.zze(parcel, header);
                    break;
                case 3:
                    byteField3 = zzbgm.zze(parcel, header);
                    break;
                case 4:
                    intField4 = zzbgm.zzg(parcel, header);
                    break;
                case 5:
                    cameraPosition = zzbgm
                            .zza(parcel, header, CameraPosition.CREATOR);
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
                    byteField11 = zzbgm.zze(parcel, header);
                    break;
                case 12:
                    byteField12 = zzbgm.zze(parcel, header);
                    break;
                case 14:
                    byteField14 = zzbgm.zze(parcel, header);
                    break;
                case 15:
                    byteField15 = zzbgm.zze(parcel, header);
                    break;
                case 16:
                    floatField16 = zzbgm.zzm(parcel, header);
                    break;
                case 17:
                    floatField17 = zzbgm.zzm(parcel, header);
                    break;
                case 18:
                    latLngBounds = zzbgm
                            .zza(parcel, header, LatLngBounds.CREATOR);
                    break;
                // Ids with no case here, including 1 and 13, go to zzbgm.zzb rather than into any
                // variable.
                default:
                    zzbgm.zzb(parcel, header);
            }
        }

        // zzaf receives end once the loop has stopped at or past it.
        zzbgm.zzaf(parcel, end);
        // No argument is passed for id 13, so the last two byte arguments are ids 14 and 15.
        return new GoogleMapOptions(byteField2, byteField3, intField4, cameraPosition, byteField6, byteField7, byteField8,
                byteField9, byteField10, byteField11, byteField12, byteField14, byteField15, floatField16, floatField17,
                latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        // All entries start as null, and a negative size throws NegativeArraySizeException.
        return new GoogleMapOptions[size];
    }
}
