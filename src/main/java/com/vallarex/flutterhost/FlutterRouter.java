/*
 * Maps URL-style routes to screens. Flutter page routes open a new BoostFlutterActivity,
 * "nativePage" routes go to native providers looked up in ProviderManager, and anything else opens
 * in WebActivity. FlutterBoost reaches this class through the navigator from createNavigator,
 * which calls open, which calls openRoute with request code 0. Native callers can call openRoute
 * directly to choose a code for onActivityResult. ROUTES holds the known Flutter routes as shared
 * static state that every call reads, and remote config can send some of those routes to H5 pages
 * instead.
 */
package com.vallarex.flutterhost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.peltenix.album.data.Photo;
import com.peltenix.album.photopreview.GPreviewBuilder;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IConfigProvider;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ILoginManager;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.IProductProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.flutterhost.channel.FlutterNativeBridge;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.INativeRouter;
import com.idlefish.flutterboost.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterRouter {

    public static final String FLUTTER_PAGE_PRE = "vallarex://flutterPage";
    public static final String MAIN = "/main";
    public static final String SEARCH = "/search";
    public static final String SEARCH_RESULT = "/search/result";
    public static final String ITEM_DETAIL = "/item/detail";
    public static final String ADDRESS_ADD = "/address/add";
    public static final String ADDRESS_LIST = "/address/list";
    public static final String COUPON_LIST = "/CouponListPage";
    public static final String COUPON_LIST_ORDER = "/CouponListPage/order";
    public static final String ORDER_REMARK = "/order/remark";
    public static final String INVOICE_LIST = "/order/invoice/assistant";
    public static final String INVOICE_ADD = "/order/invoice/add";
    public static final String CONFIRM_ORDER = "/order/confirm";
    public static final String INNER_SUGGESTIONS = "/order/suggestions";
    public static final String COUPON_LIST_CONVERT_PAGE = "/couponConvertPage";
    public static final String COMPLETED_PLATE_PAGE = "/completedPlatePage";
    public static final String POPUP = "/popup";

    /**
     * Key and value are the same, so the URL given to BoostFlutterActivity is the full prefixed
     * route. Adding a route a second time just overwrites the entry.
     */
    private static void addRoute(Map<String, String> map, String route) {
        map.put(FLUTTER_PAGE_PRE + route, FLUTTER_PAGE_PRE + route);
    }

    /**
     * Request codes passed to openRoute and matched in onActivityResult by callers.
     */
    public static final int CODE_REMARK = 102;
    public static final int CODE_ADDRESS = 103;
    public static final int CODE_INVOICE_EDIT = 106;
    public static final int CODE_INVOICE_ADD = 105;
    public static final int CODE_COUPON = 107;

    /**
     * An anonymous HashMap subclass filled in an instance initializer. It is public and mutable,
     * and lookups use only the part of a route before '?'.
     */
    public static final Map<String, String> ROUTES = new HashMap<String, String>() {
        {
            addRoute(this, FlutterRouter.MAIN);
            addRoute(this, FlutterRouter.SEARCH);
            addRoute(this, FlutterRouter.SEARCH_RESULT);
            addRoute(this, FlutterRouter.ITEM_DETAIL);
            addRoute(this, FlutterRouter.ADDRESS_ADD);
            addRoute(this, FlutterRouter.ADDRESS_LIST);
            addRoute(this, FlutterRouter.COUPON_LIST);
            addRoute(this, FlutterRouter.ORDER_REMARK);
            addRoute(this, FlutterRouter.INVOICE_LIST);
            addRoute(this, FlutterRouter.INVOICE_ADD);
            addRoute(this, FlutterRouter.CONFIRM_ORDER);
            addRoute(this, FlutterRouter.INNER_SUGGESTIONS);
            addRoute(this, FlutterRouter.COUPON_LIST_CONVERT_PAGE);
            addRoute(this, FlutterRouter.COMPLETED_PLATE_PAGE);

            addRoute(this, FlutterRouter.POPUP);
            addRoute(this, FlutterRouter.INVOICE_LIST);
            addRoute(this, FlutterRouter.COUPON_LIST_ORDER);
        }
    };


    public static INativeRouter createNavigator(Application application) {
        // requestCode and exts are not used. The route built by assembleUrl goes through open(), which
        // always uses request code 0.
        return (context, url, params, requestCode, exts) -> {
            // The assembled URL may carry a query string. openRoute strips it for the ROUTES
            // lookup but uses the full string for nativePage matching and the web fallback.
            String route = Utils.assembleUrl(url, params);
            return FlutterRouter.open(context, route, params);
        };
    }

    /**
     * Wraps each path in a Photo and opens the preview at currentIndex with a numeric indicator. A
     * null imageList throws in the loop, and openRoute's catch turns that into a false result.
     */
    private static void showImagePreview(Activity activity, int currentIndex, List<String> imageList) {
        List<com.peltenix.album.data.Photo> photoList = new ArrayList<>();
        for (String filePath : imageList) {
            Photo photo = new Photo();
            photo.path = filePath;
            photoList.add(photo);
        }
        GPreviewBuilder previewBuilder = GPreviewBuilder.from(activity);
        previewBuilder.setCurrentIndex(currentIndex);
        previewBuilder.setPhotos(photoList);
        previewBuilder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        previewBuilder.setSingleFling(false);
        previewBuilder.show();
    }

    /**
     * Returns true only when the route contains ADDRESS_LIST, the config exists with its Android
     * address H5 switch on, and the configured URL is not blank; otherwise the caller goes on to
     * the Flutter page. Because the match uses contains, any route whose path includes
     * "/address/list" qualifies.
     */
    private static boolean tryOpenAddressH5(Context context, String route) {
        ConfigVO config = ConfigManager.getInstance().getConfig();
        if (route.contains(ADDRESS_LIST) && config != null && config.isAndroidAddressUseH5()) {
            String url = config.getAddressUrl();
            if (StringUtils.isNotBlank(url)) {
                WebActivity.start(context, url);
                return true;
            }
        }
        return false;
    }

    /**
     * Overload for callers that need no result code.
     */
    public static boolean open(Context context, String route, Map params) {
        return openRoute(context, route, params, 0);
    }


    /**
     * Returns true once a screen is launched or a nativePage route is handled. Returns false after
     * falling back to WebActivity or when anything throws; every Throwable, including a null route
     * or a failed cast, is caught and swallowed.
     */
    public static boolean openRoute(Context context, String route, Map params, int code) {
        String realRoute = route.split("\\?")[0];
        try {
            if (ROUTES.containsKey(realRoute)) {
                // The H5 condition parses as config present && (item flag on || shouldUseH5()). On
                // the H5 path, params must be non-null, and "data" is appended to the share URL.
                if (realRoute.contains(FlutterRouter.ITEM_DETAIL)) {
                    //使用H5页打开
                    if (ConfigManager.getInstance().getConfig() != null
                            && (ConfigManager.getInstance().getConfig().isAndroidItemDetailUseH5()
                            || FlutterNativeBridge.shouldUseH5())) {
                        //商品详情使用H5页
                        String detailUrl = ConfigManager.getInstance()
                                .getConfig()
                                .getDetailShareUrl() + params.get("data");
                        // Opens the web page instead of the Flutter page and skips the cityCode
                        // and Flutter steps below.
                        WebActivity.start(context, detailUrl);
                        return true;
                    }
                }

                // 地址管理使用H5页，由配置开关控制。
                if (tryOpenAddressH5(context, realRoute)) {
                    return true;
                }
                // 商品详情需要cityCode，native已经缓存了cityCode，这里尝试从native获取
                if (realRoute.contains(FlutterRouter.ITEM_DETAIL)
                        && params != null && !params.containsKey("cityCode")) {
                    // Only fills a missing key, and it writes into the caller's own map, so the
                    // caller sees the added cityCode and the map must accept put.
                    params.put("cityCode", SpUtils.getString("cityCode", ""));
                }
                // Builds a new engine-backed BoostFlutterActivity for the mapped URL with an
                // opaque background.
                BoostFlutterActivity.NewEngineIntentBuilder builder = BoostFlutterActivity.withNewEngine();
                builder.url(ROUTES.get(realRoute));
                builder.params(params);
                builder.backgroundMode(BoostFlutterActivity.BackgroundMode.opaque);
                Intent intent = builder.build(context);
                // Only the Activity path can deliver a result to onActivityResult with the given
                // code. Other contexts start the intent without a request code.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, code);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } else if (route.startsWith("vallarex://flutterFragmentPage")) {
                return true;
            } else if (route.startsWith("vallarex://nativePage")) {
                // Native routes are matched by substring in this order, so the first match wins; a
                // route containing both "login" and "homePage" goes to home. Whichever branch
                // runs, or if none does, the method returns true. Branches that read params throw
                // on null params and end as false through the catch.
                if (route.contains("confirmOrder")) {
                    IOrderDetailProvider provider = ProviderManager.getProvider(IOrderDetailProvider.class);
                    if (provider != null) {
                        provider.lunchOrderDetail(context, params.get("data").toString());
                    }
                } else if (route.contains("homePage")) {
                    IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
                    if (provider != null) {
                        provider.lunchHome(context);
                    }
                } else if (route.contains("server")) {
                    IConfigProvider provider = ProviderManager.getProvider(IConfigProvider.class);
                    if (provider != null) {
                        provider.openService(context);
                    }
                } else if (route.contains("login")) {
                    ILoginManager provider = ProviderManager.getProvider(ILoginManager.class);
                    if (provider != null) {
                        provider.startLogin(context);
                    }
                } else if (route.contains("vallarex://nativePage/full/video/play")) {
                    IProductProvider provider = ProviderManager.getProvider(IProductProvider.class);
                    if (provider != null) {
                        // Both values are cast to String, so any other type makes the route fail
                        // through the catch.
                        provider.productLunchPlayer(context, (String) params.get("videoUrl"), (String) params.get("cover"));
                    }
                } else if (route.contains("/sample/item")) {
                    // data carries the case id. from is passed on only when it is a String;
                    // otherwise null is passed.
                    String caseId = (String) params.get("data");
                    String productId = (String) params.get("productId");
                    Object from = params.get("from");
                    IProductProvider provider = ProviderManager.getProvider(IProductProvider.class);
                    if (provider != null) {
                        if (from instanceof String) {
                            provider.lunchPlayer(context, caseId, (String) from);
                        } else {
                            provider.lunchPlayer(context, caseId, null);
                        }
                    }
                } else if (route.contains("/sample/list")) {
                    IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
                    if (provider != null) {
                        // Opens home through the overload with false and 1, unlike the
                        // one-argument homePage branch.
                        provider.lunchHome(context, false, 1);
                    }
                } else if (route.contains("/img/preview")) {
                    // A non-Activity context skips the preview silently, but the method still
                    // returns true.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        // currentIndex must be a boxed Integer; a Long or Double fails the cast
                        // and the route ends as false through the catch.
                        int currentIndex = (int) params.get("currentIndex");
                        List<String> imageList = (List<String>) params.get("imgList");
                        //native 图片预览
                        showImagePreview(activity, currentIndex, imageList);
                    }
                }
                return true;
            }

            // Unknown routes open as a web page, including Flutter-prefixed ones missing from
            // ROUTES, and the method still returns false.
            WebActivity.start(context, route);
        } catch (Throwable ignored) {
        }

        return false;
    }

}
