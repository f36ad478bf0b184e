// Stand-in for the Wearable data layer of the Google Play services app (the build compiles this over the AAR's class): the
// device's data layer keeps each put data item by its URI, a later put at the same URI replacing it, as it holds them before
// syncing them to the paired watch. WearEventSyncManager puts its items here; the app puts no assets, so none are kept.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DataClient {
    private static final Map<Context, Map<Uri, DataItem>> DEVICES = new WeakHashMap<>();

    private final Map<Uri, DataItem> items;

    DataClient(Context context) {
        synchronized (DEVICES) {
            items = DEVICES.computeIfAbsent(context.getApplicationContext(), c -> new LinkedHashMap<>());
        }
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new Item(request.getUri(), request.getData());
        synchronized (items) {
            items.remove(item.getUri());
            items.put(item.getUri(), item);
        }
        return Tasks.forResult(item);
    }

    /** The data items the device holds for the watch, the last put last. */
    public List<DataItem> items() {
        synchronized (items) {
            return new ArrayList<>(items.values());
        }
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        private byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem setData(byte[] data) {
            this.data = data;
            return this;
        }

        @Override
        public Map<String, DataItemAsset> getAssets() {
            return Collections.emptyMap();
        }

        @Override
        public DataItem freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }
}
