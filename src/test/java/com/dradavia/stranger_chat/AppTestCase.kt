/*
 * Base for the Robolectric tests. It points the app's network calls at TestBackend, makes the Rx
 * io and main schedulers run in line, and after each test clears the static state that the
 * application left behind. The companion init runs once, when the class loads and before any
 * application starts, so start-up requests go under boot/. setUpBackend moves NetConstant.baseUrl
 * to the root the tests answer, and resetStatics moves it back.
 */
package com.dradavia.stranger_chat

import android.os.Looper
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import com.alibaba.android.arouter.launcher.ARouter
import com.imsdk.ImClient
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs each test on the app as it starts (BaseApplication from the manifest) against the backend
 * stand-in. Rx work runs in line so each call has answered when it returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowClassUtils::class])
abstract class AppTestCase {
    companion object {
        init {
            // The app's own start-up requests, sent before a test begins, go to paths that no test
            // answers, so they can't take a test's answers
            System.setProperty("app.baseUrl", TestBackend.baseUrl + "boot/")
            // Web pages get their own web/ prefix on the same server.
            System.setProperty("app.webPrefix", TestBackend.baseUrl + "web/")
        }
    }

    /**
     * Robolectric builds the manifest's application for each test, and the cast fails if it is not
     * BaseApplication.
     */
    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun setUpBackend() {
        // Trampoline runs scheduled work at once on the calling thread, so a request, its reply
        // and its callback all finish inside the call that sent it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Drains work the application queued while starting, so its boot/ requests are sent before
        // TestBackend.reset() clears the record.
        idle()
        TestBackend.reset()
        NetConstant.baseUrl = TestBackend.baseUrl
    }

    @After
    fun resetStatics() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        TestBackend.reset()
        // Back to the boot/ prefix, matching the system property, so the next application's
        // start-up again misses the answered paths.
        NetConstant.baseUrl = TestBackend.baseUrl + "boot/"
        // The next test's application starts ARouter and the bus afresh
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            // Clearing hasInit on both ARouter and _ARouter lets the init call run again;
            // getDeclaredField throws if either class has no such field.
            type.getDeclaredField("hasInit").apply { isAccessible = true }.set(null, false)
        }
        // With defaultInstance null, EventBus.getDefault() builds a new bus, which drops every
        // subscriber this test registered.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // and tracks its own foreground activity
        ApplicationDelegate.delegateInstance = null
        ImClient.getInstance().reset()
    }

    /**
     * Runs the main-looper tasks due at the current clock time; delayed ones stay queued unless
     * the clock is advanced, as idleFor does.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
