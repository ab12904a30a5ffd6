/*
 * Builds the Retrofit client with Moshi lazily, wraps it in ApiServiceCall, and starts okdownload
 * tasks for DownloadItems. init only forces that first build. getApi is synchronized, so
 * concurrent callers share one instance. download makes sure okdownload has a singleton, then
 * builds and enqueues a task whose end is reported to the listener.
 */
package com.mz.voice.changer.repo.net;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.mz.voice.changer.common.model.DownloadItem;
import com.mz.voice.changer.repo.IRepository;
import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The server API over Retrofit and Moshi, and file downloads over okdownload.
 */
public class NetRepository implements IRepository {
    private static final String BASE_URL = "http://www.voiceapp.example/";

    private final Context context;
    private ApiServiceCall api;

    public NetRepository(Context context) {
        // Keeps the application context, so this object holds no reference to the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        getApi();
    }

    public synchronized ApiServiceCall getApi() {
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                    .build();
            api = new ApiServiceCall(retrofit.create(ApiService.class));
        }
        return api;
    }

    /** Downloads item.url into item.parentFile; the listener hears the end on the main thread. */
    public void download(DownloadItem item, DownloadItemListener listener) {
        synchronized (NetRepository.class) {
            try {
                // OkDownload.with() throws IllegalStateException when no singleton exists yet, and
                // the catch then builds one from the application context. The class lock stops two
                // threads from both installing an instance.
                OkDownload.with();
            } catch (IllegalStateException e) {
                // okdownload's own content provider is not merged into this app's manifest.
                OkDownload.setSingletonInstance(new OkDownload.Builder(context).build());
            }
        }
        DownloadTask task = new DownloadTask.Builder(item.getUrl(), item.getParentFile())
                .setFilename(item.getFileName())
                .setPassIfAlreadyCompleted(false)
                .build();
        task.enqueue(listener);
    }
}
