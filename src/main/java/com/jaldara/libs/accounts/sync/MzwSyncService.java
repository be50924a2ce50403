package com.jaldara.libs.accounts.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MzwSyncService extends Service
{
    // Storage for an instance of the sync adapter
    private static MzwSyncAdapter sSyncAdapter       = null;
    // Object to use as a thread-safe lock
    private static final Object   sSyncAdapterLock   = new Object();

    @Override
    public void onCreate()
    {
        // One adapter is shared by every instance of this service in the process. The lock stops
        // concurrent onCreate calls from creating two.
        synchronized (sSyncAdapterLock)
        {
            if (sSyncAdapter == null)
            {
                sSyncAdapter = new MzwSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // onCreate runs before onBind, so the adapter is set here.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
