package app.di;

import com.ixrolin.xiang.cn.wxapi.WXEntryActivity;
import com.ixrolin.xiang.cn.wxapi.WXEntryActivity_GeneratedInjector;
import com.ixrolin.xiang.cn.wxapi.WXEntryActivity_MembersInjector;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity_GeneratedInjector;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity_MembersInjector;

import app.auth2.WeChatApiProvider;
import app.wechatpay.PayCallbackBus;

import je.q0;

/**
 * Supplies members for both WeChat entry activities. Each dependency comes from the app-level
 * component, not the activity component.
 */
public final class WxEntryComponent implements ComponentMarker, na.a_2, WXEntryActivity_GeneratedInjector, WXPayEntryActivity_GeneratedInjector, kf.a_2, kf.g_2, nf.a_2 {

    public final ActivityRetainedComponent activityImpl;
    public final AppComponent singletonImpl;

    /**
     * The app component comes first and the activity component second; swapping callers would not
     * compile, since the types differ.
     */
    public WxEntryComponent(
            AppComponent singletonImpl,
            ActivityRetainedComponent activityCImpl) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityCImpl;
    }

    // Every listed class key is mapped to TRUE.
    public final of.c_2 a() {
        // 62 equals the number of keys added below, and the same count goes into the map's
        // constructor. Change both whenever a key is added or removed.
        je.t_2.d(62, "expectedSize");


        f0.x0_2 populated = new f0.x0_2(62, 7);

        // One shared Boolean.TRUE is used as every value.
        Boolean truth = Boolean.TRUE;
        populated.B("yc.f", truth);
        populated.B("bc.a0", truth);
        populated.B("gc.h", truth);
        populated.B("cc.m", truth);
        populated.B("yc.j", truth);
        populated.B("ec.v0", truth);
        populated.B("gc.d0", truth);
        populated.B("ic.c", truth);
        populated.B("jc.z", truth);
        populated.B("yc.l0", truth);
        populated.B("ec.g2", truth);
        populated.B("vc.s", truth);
        populated.B("nc.k", truth);
        populated.B("yc.r0", truth);
        populated.B("yc.u0", truth);
        populated.B("yc.x0", truth);
        populated.B("yc.h1", truth);
        populated.B("mc.z", truth);
        populated.B("mc.k0", truth);
        populated.B("mc.s0", truth);
        populated.B("mc.e1", truth);
        populated.B("nc.x", truth);
        populated.B("yc.q1", truth);
        populated.B("ac.l0", truth);
        populated.B("yb.c0", truth);
        populated.B("bb.e0", truth);
        populated.B("kc.t", truth);
        populated.B("nc.d0", truth);
        populated.B("nc.y0", truth);
        populated.B("dc.g", truth);
        populated.B("dc.j", truth);
        populated.B("oc.l", truth);
        populated.B("pc.l", truth);
        populated.B("pc.n", truth);
        populated.B("pc.p", truth);
        populated.B("pc.y", truth);
        populated.B("rc.d", truth);
        populated.B("sc.e0", truth);
        populated.B("sc.g0", truth);
        populated.B("sc.h0", truth);
        populated.B("sc.j0", truth);
        populated.B("sc.m0", truth);
        populated.B("sc.o0", truth);
        populated.B("sc.r0", truth);
        populated.B("sc.t0", truth);
        populated.B("sc.e1", truth);
        populated.B("uc.k", truth);
        populated.B("bd.j", truth);
        populated.B("nc.r1", truth);
        populated.B("ec.p2", truth);
        populated.B("ac.r0", truth);
        populated.B("wc.m0", truth);
        populated.B("yc.v1", truth);
        populated.B("dc.f0", truth);
        populated.B("yb.u0", truth);
        populated.B("nc.z1", truth);
        populated.B("yc.a2", truth);
        populated.B("yc.e2", truth);
        populated.B("yc.p2", truth);
        populated.B("yc.v2", truth);
        populated.B("dc.h0", truth);
        populated.B("dd.t0", truth);
        q0 keys0 = populated.i();

        return new of.c_2(keys0);
    }

    @Override
    public void injectWXEntryActivity(WXEntryActivity wXEntryActivity) {
        // The provider is queried on every injection, and its result is cast to the declared field
        // type.
        WXEntryActivity_MembersInjector.injectWechatApiProvider(
                wXEntryActivity,
                (WeChatApiProvider) singletonImpl.weChatApiProviderProvider.get());
    }

    @Override
    public void injectWXPayEntryActivity(WXPayEntryActivity wXPayEntryActivity) {
        // As above, the provider is queried once per injection and cast to PayCallbackBus.
        WXPayEntryActivity_MembersInjector.injectPayCallbackBus(
                wXPayEntryActivity,
                (PayCallbackBus) singletonImpl.payCallbackBusProvider.get());
    }
}
