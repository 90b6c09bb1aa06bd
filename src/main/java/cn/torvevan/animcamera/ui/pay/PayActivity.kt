/*
 * Lists the purchasable goods from PayViewModel and drives the purchase flow. onCreate binds the
 * view model and then wires its LiveData to the UI. Loading toggles a lazily created dialog.
 * One-shot events finish the screen with RESULT_OK after payment, back out when the result query
 * fails, or open login. Tapping a row places an order for that row's goods id. The adapter reads
 * goods straight from the view model, and the "goods" binding adapter refreshes the list whenever
 * the bound data changes.
 */
package cn.torvevan.animcamera.ui.pay

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.VipGoodsItemBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import com.github.velnelin.PayViewModel
import galbedex.lib.entity.EventObserver
import galbedex.lib.entity.Goods
import galbedex.lib.utils.AppUtils
import galbedex.lib.ui.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import cn.torvevan.animcamera.databinding.PayActivityBinding

class PayActivity : BaseBindingActivity<PayViewModel, PayActivityBinding>() {
    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getViewModelClass() = PayViewModel::class.java

    override fun getLayoutId() = R.layout.pay_activity

    override fun onBackPressed() {
        // Leaving without VIP status posts the cancel-pay action string on the default EventBus
        // before normal back handling, so its subscribers learn the payment was abandoned; VIP
        // users leave without the event.
        if (!AppUtils.isVip()) {
            EventBus.getDefault().post("cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY")
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { onBackPressed() }
        viewModel.loading.observe(this, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })

        // Goods are requested before the adapter is attached, but the list still fills: the
        // binding adapter calls notifyDataSetChanged once the data arrives.
        viewModel.loadGoods()
        viewModel.paySuccess.observe(this, EventObserver {
            //支付成功就要立刻结束界面
            setResult(Activity.RESULT_OK)
            finish()
        })
        // Reuses onBackPressed, so a non-VIP user also triggers the cancel-pay event on this path.
        viewModel.payResultQueryFail.observe(this, EventObserver {
            //支付结果查询失败时直接回退
            onBackPressed()
        })
        viewModel.loginRequire.observe(this, EventObserver {
            ActivityNavigator.openLogin(this)
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = GoodsAdapter()
        binding.tvAgree.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getAgreementUrl(), "服务条款")
        }
        binding.tvPolicy.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getPolicyUrl(), "隐私政策")
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears loading on every resume, so a dialog left showing while another screen was in
        // front is dismissed on return.
        viewModel.loading.value = false
    }

    override fun useLightMode(): Boolean = true

    private class GoodsViewHolder(val binding: VipGoodsItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // Safe to dereference here, because getItemCount reports 0 while goods is null, so no
            // row is bound before data exists.
            val goods = viewModel.goods.value!![position]
            holder.binding.goods = goods
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val goodsBinding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            goodsBinding.root.setOnClickListener {

                // Reads the goods from the binding at click time, so a recycled holder orders
                // whichever item it currently shows.
                viewModel.placeOrder(this@PayActivity, goodsBinding.goods!!.id!!)
            }
            return GoodsViewHolder(goodsBinding)
        }

        override fun getItemCount(): Int {
            return viewModel.goods.value?.size ?: 0
        }
    }

    companion object {
        /**
         * 数据更新后刷新列表
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["goods"])
        fun updateAdapter(recyclerView: RecyclerView, data: List<Goods>?) {
            // The list is ignored because the adapter always reads viewModel.goods, so a refresh
            // is enough. The null-safe call covers a binding pass that runs before onCreate
            // attaches the adapter.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
