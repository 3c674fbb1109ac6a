package app.mdh.cleanner.lock.model;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * One installed app in the lock list. packageName, isLocked, isSysApp and isSetUnLock are stored
 * (column = field name); appInfo is filled in when the list is loaded and travels only in the
 * parcel.
 */
public class CommLockInfo extends DataSupport implements Parcelable {
    public String packageName;
    /** The user's choice: the app asks for the pattern when it opens. */
    public boolean isLocked;
    public boolean isSysApp;
    /** The pattern was given for this app and it stays open until it is locked again. */
    public boolean isSetUnLock;
    public ApplicationInfo appInfo;

    /**
     * The empty constructor is what LitePal uses to build objects from stored rows.
     */
    public CommLockInfo() {
    }

    /**
     * isSetUnLock starts false and appInfo null: a new entry has never been unlocked.
     */
    public CommLockInfo(String packageName, boolean isLocked, boolean isSysApp) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.isSysApp = isSysApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public boolean isSetUnLock() {
        return isSetUnLock;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is packageName, isLocked, isSysApp, isSetUnLock, appInfo. createFromParcel
     * reads in exactly this order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        // Each boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSysApp ? 1 : 0));
        dest.writeByte((byte) (isSetUnLock ? 1 : 0));
        dest.writeParcelable(appInfo, flags);
    }

    public static final Creator<CommLockInfo> CREATOR = new Creator<CommLockInfo>() {
        @Override
        public CommLockInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the string and the first two bytes are
            // read in the written order.
            CommLockInfo info = new CommLockInfo(in.readString(), in.readByte() != 0, in.readByte() != 0);
            info.isSetUnLock = in.readByte() != 0;
            // ApplicationInfo's own class loader is needed to rebuild it; appInfo may come back
            // null.
            info.appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
            return info;
        }

        @Override
        public CommLockInfo[] newArray(int size) {
            return new CommLockInfo[size];
        }
    };
}
