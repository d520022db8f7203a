/*
 * Gathers many small callback and strategy implementations in one class, where the int kind fixed
 * at construction picks the branch taken by the switch-based methods. Tracking checks read flags
 * and bit masks from an SDK instance's config, and level filtering accepts levels of 4 and above.
 * Device-ID lookup takes two steps: asDidInterface turns a binder into a local interface or a
 * proxy, and queryDeviceId sends one transaction through that proxy to read a string. The GIF
 * encoding methods take the decoder's raw data and either write it to a file or copy it into a
 * byte array result.
 */
package app.device.ids;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.image.key.EncodeStrategyProvider;
import app.image.key.Options;
import network.util.LevelFilter;
import network.util.SdkInstance;
import network.util.TrackingSwitch;

public final class DeviceInfoAdapter implements BitmapCallback, MacAddressSource, EncodeStrategyProvider, transcode.BytesTranscoder, com.bumptech.glide.manager.f_2, com.bumptech.glide.manager.e_2, com.bumptech.glide.manager.m_2, service.BinderServiceAdapter, TrackingSwitch, LevelFilter {
    /**
     * Picks the branch in shouldTrack and isValidLevel; values without their own case fall to the
     * default branches.
     */
    public int kind;

    public DeviceInfoAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is stored; the second argument has no effect on behaviour.
     */
    public DeviceInfoAdapter(int kind, int extra) {
        this.kind = kind;
    }

    public DeviceInfoAdapter(int kind, Object owner) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 17, the one value isValidLevel tests for by name.
     */
    public DeviceInfoAdapter(Object owner) {
        this(17);
    }

    /**
     * Fixes kind at 28, which reaches the default branch of both switch methods.
     */
    public DeviceInfoAdapter(com.bytedance.sdk.dp.proguard.ac.f_2 source) {
        this(28);
    }

    /**
     * Goes through the two-argument constructor, giving kind 1.
     */
    public DeviceInfoAdapter() {
        this(1, 0);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, pool.BitmapCache bitmapPool) {
    }

    @Override
    public final void e(com.bumptech.glide.manager.g_2 listener) {
        // Calls onStart on the listener at once, as soon as it is passed in.
        listener.onStart();
    }

    @Override
    public final void onRecycle() {
    }

    @Override
    public final int getEncodeStrategy(Options options) {
        // Returns strategy 1 whatever the options hold.
        return 1;
    }

    @Override
    public final void g(com.bumptech.glide.manager.g_2 listener) {
    }

    @Override
    public final void onEvent(Object obj) {
    }

    /**
     * Cases 20, 21 and 25 return false when the config is null, while case 22 treats a missing
     * config as enabled.
     */
    public final boolean shouldTrack(SdkInstance sdkInstance) {
        int intValue = this.kind;
        boolean enabled = false;
        switch (intValue) {
            case 20:
                if (sdkInstance.getConfig() != null && sdkInstance.getConfig().isH5CollectEnable()) {
                    enabled = true;
                }
                return enabled;
            case 21:
                return sdkInstance.getConfig() != null && sdkInstance.getConfig().isHandleLifeCycle();
            case 22:
                if (sdkInstance.getConfig() == null || !sdkInstance.getConfig().isPageMetaAnnotationEnable()) {
                    enabled = true;
                }
                return enabled;
            case 25:
                // Tests only the lowest bit of the crash type mask, so a type of 3 passes and 2
                // fails.
                if (sdkInstance.getConfig() != null && (sdkInstance.getConfig().getTrackCrashType() & 1) != 0) {
                    enabled = true;
                }
                return enabled;
            default:
                // Needs a core in mode 1 with auto-tracking on, plus the bit of value 8 in the
                // event-type mask; a mask of 12 gives 12 & 8 = 8 and enables tracking, while 4
                // gives 0 and does not.
                if (sdkInstance.core != null && sdkInstance.core.state.mode == 1 && sdkInstance.core.state.trackConfig.isAutoTrackEnabled() && sdkInstance.getConfig() != null && (sdkInstance.getConfig().getAutoTrackEventType() & 8) != 0) {
                    enabled = true;
                }
                return enabled;
        }
    }

    @Override
    public final Object queryDeviceId(Object glideState) throws RemoteException {
        did.DidInterface didInterface = (did.DidInterface) glideState;
        // A null interface returns null before any parcel is obtained, so nothing needs recycling.
        if (didInterface == null) {
            return null;
        }
        did.DidProxy didProxy = (did.DidProxy) didInterface;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String str = null;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // Sends transaction 3 with flags 0, a blocking call that fills the reply parcel.
            didProxy.remote.transact(3, obtain, obtain2, 0);
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read.
            obtain2.readException();
            str = obtain2.readString();
            return str;
        } finally {
            // Both parcels return to the pool whether the call succeeds or throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Both branches accept levels of 4 and above, so 3 is rejected and 4 or 6 pass whatever the
     * kind.
     */
    public final boolean isValidLevel(int level) {
        int intValue = this.kind;
        switch (intValue) {
            case 17:
                return 4 <= level;
            default:
                return 4 <= level;
        }
    }

    @Override
    public final String getMacAddress() throws SocketException {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            // Only the interface named wlan0 is examined; all others are skipped.
            if ("wlan0".equals(networkInterface.getName())) {
                logging.Logger logger = logging.DeviceLogger.getInstance();
                List list = tags.LogTags.DEFAULT;
                ((logging.DeviceLogger) logger).log(0, list, "[DeviceMeta] Try to get hardware address from " + networkInterface.getName() + ".", new Object[0]);
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                String str = null;
                if (hardwareAddress != null && hardwareAddress.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A
                        // and 0x1B give "0A:1B:" until the trailing colon is trimmed.
                        sb.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    str = sb.toString();
                }
                // A missing or empty hardware address leaves str null, so the loop goes on to any
                // later interfaces.
                if (str != null) {
                    return str;
                }
            }
        }
        // An empty string, not null, means no address was found.
        return "";
    }

    @Override
    public final Object asDidInterface(IBinder binder) {
        int version;
        if (binder == null) {
            version = did.DidConstants.VERSION;
            return null;
        }
        version = did.DidConstants.VERSION;
        IInterface localInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
        // A binder in the same process yields its local implementation directly; any other binder
        // is wrapped in a proxy that sends calls through transact.
        return (localInterface == null || !(localInterface instanceof did.DidInterface)) ? new did.DidProxy(binder) : (did.DidInterface) localInterface;
    }

    @Override
    public final boolean encode(Object resource, File file, Options options) {
        try {
            // Writes a read-only view, so the decoder's own buffer position is left unchanged.
            buffers.BufferUtils.writeToFile(((gifdecoder.GifFrameDecoder) ((gif.GifImage) ((resources.ResourceRef) resource).get()).state.loader.decoder).rawData.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN; the warning is logged only when that tag allows it, and the
            // method returns false either way.
            if (!Log.isLoggable("GifEncoder", 5)) {
                return false;
            }
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            return false;
        }
    }

    @Override
    public final resources.ResourceRef encodeBuffer(resources.ResourceRef toEncode, Options options) {
        ByteBuffer buffer = ((gifdecoder.GifFrameDecoder) ((gif.GifImage) toEncode.get()).state.loader.decoder).rawData.asReadOnlyBuffer();
        AtomicReference bufferRef = buffers.BufferUtils.BUFFER_REF;
        arrays.ArraySlice slice;
        // A slice is built only for writable, array-backed buffers, because array() throws on a
        // read-only buffer.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            slice = new arrays.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            slice = null;
        }
        byte[] bytes;
        // Reuse the backing array only when it covers the whole buffer; otherwise copy the contents
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bytes = buffer.array();
        } else {
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            // Sizes the copy by limit and rewinds to position 0 so the whole content is read
            // whatever the view's position was; a limit of 100 gives a 100-byte array.
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteArrayResult(bytes);
    }
}
