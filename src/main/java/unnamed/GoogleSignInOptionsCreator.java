/*
 * Rebuilds GoogleSignInOptions from a parcel laid out as tagged fields: createFromParcel reads one
 * header at a time until the end position, routes each to a reader by field id, and finally passes
 * the collected values, with defaults for fields that never appeared, to the constructor. newArray
 * lets Parcelable array reads allocate typed arrays.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's fields stop; the loop below reads headers only
        // while dataPosition is before it.
        int end = qx.K0(parcel);
        // Each local keeps its default of null, 0 or false unless its field id appears, so a
        // parcel without id 10 yields a null logSessionId.
        ArrayList extensions = null;
        ArrayList scopes = null;
        Account account = null;
        String serverClientId = null;
        String hostedDomain = null;
        String logSessionId = null;
        int versionCode = 0;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                // For example a header whose low 16 bits are 4 sets idTokenRequested; the whole
                // header, not just the id, goes to each reader.
                case 1:
                    versionCode = qx.y0(parcel, readInt);
                    continue;
                case 2:
                    scopes = qx.v(parcel, readInt, Scope.CREATOR);
                    continue;
                case 3:
                    account = qx.r(parcel, readInt, Account.CREATOR);
                    continue;
                case 4:
                    idTokenRequested = qx.s0(parcel, readInt);
                    continue;
                case 5:
                    serverAuthCodeRequested = qx.s0(parcel, readInt);
                    continue;
                case 6:
                    forceCodeForRefreshToken = qx.s0(parcel, readInt);
                    continue;
                case 7:
                    serverClientId = qx.s(parcel, readInt);
                    continue;
                case 8:
                    hostedDomain = qx.s(parcel, readInt);
                    continue;
                case 9:
                    extensions = qx.v(parcel, readInt, pk0.CREATOR);
                    continue;
                case 10:
                    logSessionId = qx.s(parcel, readInt);
                    continue;
                // Ids outside 1 to 10 land here and are passed with their header to qx.G0 instead
                // of being stored.
                default:
                    qx.G0(parcel, readInt);
                    continue;
            }
        }
        qx.D(parcel, end);
        // Arguments follow field-id order 1 to 10, with extensions first passed through
        // GoogleSignInOptions.i.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested,
                forceCodeForRefreshToken, serverClientId, hostedDomain, GoogleSignInOptions.i(extensions), logSessionId);
    }
}
