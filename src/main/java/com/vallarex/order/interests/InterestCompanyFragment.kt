/*
 * Shows a company-interests screen whose background image is sized and loaded from fetched data.
 * Creating the view starts an InterestsDataLoader, and on success the fragment scales the host
 * activity's background image from the data's height-to-width ratio, places the contract image
 * proportionally over it, then loads the data's URL with Glide. The loading view stays visible
 * until the data load fails, the host is not an InterestsListActivity, the data is null, or Glide
 * finishes. Tapping the contract image loads config and opens the dialer with the service phone
 * number.
 */
package com.vallarex.order.interests

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltenix.util.ClickUtils
import com.peltenix.util.DisplayUtil
import com.peltenix.util.StatusBarUtils
import com.vallarex.businessbase.config.ConfigManager
import com.vallarex.businessbase.net.ConfigVO
import com.vallarex.order.R
import com.vallarex.order.interests.loader.InterestsDataLoader
import com.vallarex.order.interests.net.data.CompanyInterestsData
import com.vallarex.standarduibase.view.StandardUICommonLoadingView

class InterestCompanyFragment : BaseInterestsFragment() {

    private lateinit var contractImage: ImageView
    private lateinit var loadingView: StandardUICommonLoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.order_interests_company_fragment, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View?) {
        loadingView = view!!.findViewById(R.id.companyLoading)
        contractImage = view!!.findViewById(R.id.imgCompanyContract)
        contractImage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Repeated taps inside the ClickUtils window are dropped, so a double tap opens
                // one dialer rather than two.
                if (ClickUtils.isFastClick(v)) {
                    return
                }
                ConfigManager.getInstance().loadConfig(object : ConfigManager.ConfigCallback {
                    override fun onConfigLoaded(configVO: ConfigVO?) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + configVO!!.servicePhoneNum))
                        context?.startActivity(intent)
                    }
                })

            }

        })
        // The load runs from onCreateView, so each recreated view starts a fresh loader and
        // request.
        loadInterests()
    }

    private fun loadInterests() {
        val loader = InterestsDataLoader()
        loader.setLoadListener(object : InterestsDataLoader.LoadListener {
            override fun onLoadSuccess(data: CompanyInterestsData?) {
                bindCompanyImage(data)
            }

            override fun onLoadFailed(msg: String?) {
                loadingView.visibility = View.GONE
            }
        })
        // Shown before load() so that both the failure callback and the later Glide callbacks have
        // something to hide.
        loadingView.visibility = View.VISIBLE
        loader.load()
    }

    private fun bindCompanyImage(data: CompanyInterestsData?) {
        val activity = activity
        // The background ImageView belongs to the activity, so without this host there is nothing
        // to size and the spinner is simply hidden.
        if (activity == null || activity !is InterestsListActivity) {
            loadingView.visibility = View.GONE
            return
        }
        val bgImg = activity.companyBgImage
        DisplayUtil.getScreenHeight(getActivity())
        val screenWidth = DisplayUtil.getScreenWidth(getActivity())
        if (data != null) {
            val bgWidth = screenWidth
            // Keeps the image's aspect ratio at full screen width, e.g. data 750 by 1500 on a 1080
            // px screen gives a height of 1500 * 1080 / 750 = 2160.
            val bgHeight = data.height * bgWidth / data.width
            var layoutParams: FrameLayout.LayoutParams? =
                bgImg.layoutParams as FrameLayout.LayoutParams
            // Mutates the existing params object in place rather than building new params.
            layoutParams!!.height = bgHeight
            var contractImageParams: RelativeLayout.LayoutParams? =
                contractImage.layoutParams as RelativeLayout.LayoutParams
            // The contract image is about 5% of the background height, e.g. 2160 * 0.050530255
            // gives 109 px.
            contractImageParams!!.height = (bgHeight * 0.050530255f).toInt()
            // Positions the contract image at about 22.8% down the background, less the status bar
            // and 50 dp. With 2160 px, a 63 px status bar and 50 dp of 150 px, 493.17 - 63 - 150
            // gives 280 px.
            contractImageParams!!.topMargin =
                ((bgHeight * 0.2283219f) - StatusBarUtils.getStatusBarHeight(
                    getActivity()
                ) - DisplayUtil.dp2px(getActivity(), 50F)).toInt()
            contractImage.layoutParams = contractImageParams
            val requestManager = Glide.with(bgImg)
            val requestBuilder: RequestBuilder<Drawable> = requestManager.load(data.url)
            requestBuilder.listener(object : RequestListener<Drawable> {
                // Returning false leaves Glide's own handling of the target in place; this
                // callback only hides the loading view.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    loadingView.visibility = View.GONE
                    return false
                }

                // The drawable is passed to the activity as well as set on bgImg by into().
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    (this@InterestCompanyFragment.activity as InterestsListActivity).setCompanyBackground(resource)
                    loadingView.visibility = View.GONE
                    return false
                }

            })
            // into() starts the request, and the listener above fires once the image loads or
            // fails.
            requestBuilder.into(bgImg)
        } else {
            loadingView.visibility = View.GONE
        }
    }


    companion object {

        fun create() : InterestCompanyFragment{
            return InterestCompanyFragment()
        }

    }

}
