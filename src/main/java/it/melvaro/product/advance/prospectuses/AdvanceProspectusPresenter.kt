/*
 * Presenter shared by the four advance tabs (medical, home, renovation, other). It loads the
 * advance bean through the repository and decides for each tab whether an advance can be
 * requested. It then fills a tab view with motivation items, pending-demand and web-only notices,
 * and clickable links. bindView must run first on a view, because it installs the
 * AdvanceItemAdapter instances that bindAdvanceView later casts and fills. Every availability
 * check and item list reads the current bean LiveData value and treats anything that is not an
 * AdvanceApplicationBean as unavailable or empty.
 */
package it.melvaro.product.advance.prospectuses

import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import it.melvaro.product.ProductAppApplication
import it.melvaro.product.bean.DefaultBean
import it.melvaro.product.bean.application.DocumentItemApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean.Companion.StatoRichiestaUscita
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceProspectusToDemandArgsBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.bean.application.basebean.SimpleSpannableText
import it.melvaro.product.bean.db.DocumentItemRealmBean
import it.melvaro.product.config.FeatureRegistry
import it.melvaro.product.mappers.advance.MotivationMapper
import it.melvaro.product.navigation.NavigationManager
import it.melvaro.product.navigation.RequestCodes
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.base.BaseProspectusFragment
import it.melvaro.product.ui.base.AdvanceDocumentListener
import it.melvaro.product.ui.base.DocumentDialogListener
import it.melvaro.product.ui.web.LinkNavigator
import it.melvaro.product.repositories.AdvanceRepository
import it.melvaro.product.repositories.DocumentsRepository
import it.melvaro.product.repositories.UserRepository
import it.melvaro.product.ui.advance.prospectuses.home.HomeAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.medical.MedicalAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.other.OtherAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.renovation.RenovationAdvanceFragment
import it.melvaro.product.utils.DialogHelper
import it.previnet.foncer.R
import java.util.ArrayList
import javax.inject.Inject

/**
 * Presenter containing common logic for all Advance tabs
 */
class AdvanceProspectusPresenter(application: Application = Application()) :
    BaseProspectusFragment(
        application
    ), AdvanceDocumentListener, DocumentDialogListener {
    /**
     * Both repositories are field-injected by injectDependencies; reading them before that runs
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var advanceRepository: AdvanceRepository
    @Inject lateinit var userRepository: UserRepository
    /**
     * The three texts are shared by the bindView and bindWebOnlyNotice link spans, and each bind
     * overwrites the previous values. A span's onClick reads advanceSpannableLinkText at tap time,
     * so a span built earlier opens whichever link was stored most recently. Reading any of the
     * three before a bind assigns them throws.
     */
    lateinit var advanceWholeText: String
    lateinit var advanceSpanText: String
    lateinit var advanceSpannableLinkText: String

    /**
     * Resolved once at construction from the application singleton, so
     * ProductAppApplication.instance must already be set when the presenter is created.
     */
    override val advanceTitle = ProductAppApplication.instance.getString(R.string.fragment_advance_title)
    @Inject override lateinit var documentsRepository: DocumentsRepository
    override val enabledState: MutableLiveData<Boolean> = getLoadingLiveData()

    /**
     * False when the bean is null, is a non-advance bean such as DefaultBean.NULL, or has no
     * medical motivation. The other three canAnticipate functions apply the same rule to their own
     * motivation.
     */
    private fun canAnticipateMedical(): Boolean =
        getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> {
                    it.medicalMotivation?.canAnticipate ?: false
                }
                else -> false
            }
        }

    private fun canAnticipateHome(): Boolean =
        getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.homeMotivation?.canAnticipate ?: false
                else -> false
            }
        }

    private fun canAnticipateRenovation(): Boolean =
        getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.renovationMotivation?.canAnticipate ?: false
                else -> false
            }
        }

    private fun canAnticipateOther(): Boolean =
        getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.otherMotivation?.canAnticipate ?: false
                else -> false
            }
        }

    private val defaultTabs = arrayOf<Int>()

    // Tab order depends on the tenant the app is built for
    private fun getTabOrder(): Array<Int> {
        // Each array maps a tab position to an index into FeatureRegistry.enabledAdvanceTabs().
        // With arrayOf(1, 2, 3, 0), the home check reads position 1 and so looks up flag 2, while
        // the medical check reads position 0 and looks up flag 1.
        return when {
            "foncer" == "telemaco" -> {
                arrayOf(0, 1, 2, 3)
            }
            "foncer" == "fondenel" -> {
                arrayOf(1, 2, 3, 0)
            }
            else -> {
                arrayOf(0, 1, 2, 3)
            }
        }
    }

    /**
     * Home is offered only when its feature flag is exactly true, so a null entry counts as off.
     * The bean must also allow anticipation for home, and no exit request may be in progress. The
     * other three properties apply the same three checks with their own tab position and
     * motivation.
     */
    val isHomeAdvanceAvailable get() =
        FeatureRegistry.enabledAdvanceTabs()[getTabOrder()[1]] == true && canAnticipateHome() && !isDemandPending()

    val isMedicalAdvanceAvailable get() =
        FeatureRegistry.enabledAdvanceTabs()[getTabOrder()[0]] == true && canAnticipateMedical() && !isDemandPending()

    val isOtherAdvanceAvailable get() =
        FeatureRegistry.enabledAdvanceTabs()[getTabOrder()[3]] == true && canAnticipateOther() && !isDemandPending()

    val isRenovationAdvanceAvailable get() =
        FeatureRegistry.enabledAdvanceTabs()[getTabOrder()[2]] == true && canAnticipateRenovation() && !isDemandPending()

    /**
     * Maps the medical motivation to adapter rows. Returns null when the bean is not an
     * AdvanceApplicationBean or has no medical motivation, and bindAdvanceView turns that null
     * into an empty list.
     */
    fun getMedicalMotivationItems(): List<AdvanceItemAdapter.AdvanceItem>? {
        return getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.medicalMotivation?.let { motivation ->
                    MotivationMapper.mapMotivationItems(motivation)
                }
                else -> null
            }
        }
    }


    /**
     * Same rules as getMedicalMotivationItems, applied to the home motivation.
     */
    fun getHomeMotivationItems(): List<AdvanceItemAdapter.AdvanceItem>? {
        return getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.homeMotivation?.let { motivation ->
                    MotivationMapper.mapMotivationItems(motivation)
                }
                else -> null
            }
        }
    }

    private fun getRenovationMotivationItems(): List<AdvanceItemAdapter.AdvanceItem>? {
        return getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.renovationMotivation?.let { motivation ->
                    MotivationMapper.mapMotivationItems(motivation)
                }
                else -> null
            }
        }
    }

    private fun getOtherMotivationItems(): List<AdvanceItemAdapter.AdvanceItem>? {
        return getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.otherMotivation?.let { motivation ->
                    MotivationMapper.mapMotivationItems(motivation)
                }
                else -> null
            }
        }
    }

    /**
     * Precondition: bindView has already run on v. Both RecyclerView adapters are cast to
     * AdvanceItemAdapter, and a missing adapter makes the cast throw. The tag is a fragment's
     * simple class name and picks which motivation list is shown.
     */
    fun bindAdvanceView(baseActivity: BaseActivity<*>, v: View, tag: String?) {
        // Identity check against the shared NULL placeholder; in that case only the general error
        // layout is shown and nothing else is bound.
        if (getBeanLiveData().value === DefaultBean.NULL) {
            v.findViewById<LinearLayout>(R.id.advance_tab).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.advance_request_details).visibility =
                View.GONE
            v.findViewById<LinearLayout>(R.id.advance_general_error).visibility =
                View.VISIBLE

        } else {
            v.findViewById<LinearLayout>(R.id.advance_tab).visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.advance_request_details).visibility =
                View.VISIBLE
            v.findViewById<LinearLayout>(R.id.advance_general_error).visibility =
                View.GONE

            (v.findViewById<RecyclerView>(R.id.user_request_rv).adapter as AdvanceItemAdapter).setItems(
                MotivationMapper.mapAdvanceItems(this)
            )

            // tag is dereferenced with !! here, so callers must pass a non-null tag whenever the
            // pending feature is enabled.
            if (FeatureRegistry.isAdvancePendingEnabled()) {
                val barcode = getBeanLiveData().value.let {
                    when (it) {
                        is AdvanceApplicationBean -> it.advancePending?.barcode
                        else -> null
                    }
                }
                // The barcode, not the tab tag, travels down to bindPendingDemand and becomes the
                // barcode of the document added from the pending card.
                bindPendingBarcode(baseActivity, v, barcode)
                bindWebOnlyNotice(baseActivity, tag!!, v)
            }

            // Each known tab shows the no-availability section when its motivation cannot be
            // anticipated. This method only ever shows that section and never hides it. An
            // unrecognised or null tag falls through to the other-motivation items without that
            // check.
            val advanceItem: List<AdvanceItemAdapter.AdvanceItem>? =
                when (tag) {
                    MedicalAdvanceFragment::class.simpleName -> {
                        if (!canAnticipateMedical()) {
                            v.findViewById<RelativeLayout>(R.id.section_no_available).visibility =
                                View.VISIBLE
                        }
                        getMedicalMotivationItems()
                    }
                    HomeAdvanceFragment::class.simpleName -> {
                        if (!canAnticipateHome()) {
                            v.findViewById<RelativeLayout>(R.id.section_no_available).visibility =
                                View.VISIBLE
                        }
                        getHomeMotivationItems()
                    }
                    RenovationAdvanceFragment::class.simpleName -> {
                        if (!canAnticipateRenovation()) {
                            v.findViewById<RelativeLayout>(R.id.section_no_available).visibility =
                                View.VISIBLE
                        }
                        getRenovationMotivationItems()
                    }
                    OtherAdvanceFragment::class.simpleName -> {
                        if (!canAnticipateOther()) {
                            v.findViewById<RelativeLayout>(R.id.section_no_available).visibility =
                                View.VISIBLE
                        }
                        // The Other tab hides the web-only card even when the pending feature is
                        // off and bindWebOnlyNotice never runs.
                        v.findViewById<MaterialCardView>(R.id.advance_acceptance_barcode_mcv).visibility =
                            View.GONE
                        getOtherMotivationItems()
                    }
                    else -> getOtherMotivationItems()
                }

            (v.findViewById<RecyclerView>(R.id.motivation_rv).adapter as AdvanceItemAdapter).setItems(
                advanceItem ?: listOf()
            )

            val advance = getBeanLiveData().value.let {
                if (it is AdvanceApplicationBean) it else null
            }
            if (advance != null) {
                // A null incomplete count is treated as 0, so the badge appears only for a count
                // of 1 or more with the feature on. Nothing changes when the bean is not an
                // advance bean.
                if (FeatureRegistry.isIncompleteAdvanceEnabled() && (advance.numAdvanceIncomplete
                        ?: 0) > 0
                ) {
                    v.findViewById<RelativeLayout>(R.id.num_incomplete_advance_demand).visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<RelativeLayout>(R.id.num_incomplete_advance_demand).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * True only when the pending block's state string equals the name of
     * RICHIESTA_USCITA_IN_CORSO. A missing bean, pending block or state gives null, and the
     * null-safe String equals then returns false.
     */
    private fun isDemandPending(): Boolean {
        val item = getBeanLiveData().value.let {
            when (it) {
                is AdvanceApplicationBean -> it.advancePending?.statoRichiestaUscita
                else -> null
            }
        }
        return item.equals(StatoRichiestaUscita.RICHIESTA_USCITA_IN_CORSO.name)
    }

    /**
     * Shows the pending-demand card, fills its sentence, title and barcode label, and makes the
     * label open the add-document flow. The tag parameter actually receives the pending barcode
     * from bindPendingBarcode.
     */
    fun bindPendingDemand(baseActivity: BaseActivity<*>, v: View, tag: String?) {

        v.findViewById<MaterialCardView>(R.id.is_demand_pending_mcv).visibility =
            View.VISIBLE

        val sentenceText: String = ProductAppApplication.instance.getString(
            R.string.advance_prospectuses_is_demand_pending_sentence_text
        )

        if ("foncer" == "telemaco") {
            val siteText: String = ProductAppApplication.instance.getString(
                R.string.advance_prospectuses_is_demand_pending_sentence_span_site_text
            )
            val siteLink: String = ProductAppApplication.instance.getString(
                R.string.advance_prospectuses_is_demand_pending_sentence_span_site_link
            )
            val mailText: String = ProductAppApplication.instance.getString(
                R.string.advance_prospectuses_is_demand_pending_sentence_span_mail_text
            )
            // indexOf returns -1 when a span text is missing from the sentence, and setSpan then
            // throws. Both the site and mail texts must therefore occur inside the sentence
            // string.
            val spannable: Spannable = SpannableString(sentenceText)
            val fullText = spannable.toString()
            val siteStart = fullText.indexOf(siteText)
            val siteEnd = siteStart + siteText.length
            val siteSpan = NavigationLinkSpan(siteLink, baseActivity)
            val mailStart = fullText.indexOf(mailText)
            val mailEnd = mailStart + mailText.length
            val mailSpan = MailLinkSpan(mailText)
            spannable.setSpan(siteSpan, siteStart, siteEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(mailSpan, mailStart, mailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            v.findViewById<TextView>(R.id.is_demand_pending_sentence_tv).text = spannable

            // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
            // highlight removes the coloured background Android draws behind a pressed link.
            v.findViewById<TextView>(R.id.is_demand_pending_sentence_tv).movementMethod =
                LinkMovementMethod.getInstance()

            v.findViewById<TextView>(R.id.is_demand_pending_sentence_tv).highlightColor =
                Color.TRANSPARENT
        }

        // This branch sets plain text without spans; when neither branch runs, the sentence view
        // keeps the text from its layout.
        if ("foncer" == "fondenel") {
            v.findViewById<TextView>(R.id.is_demand_pending_sentence_tv).text = sentenceText

        }

        v.findViewById<TextView>(R.id.is_demand_pending_title_tv).text =
            ProductAppApplication.instance.getString(R.string.advance_prospectuses_is_demand_pending_title_text)

        v.findViewById<TextView>(R.id.is_demand_pending_barcode_text_tv).text =
            getDemandPendingBarcodeText()

        // Each tap starts a new add-document flow using the barcode captured when this card was
        // bound.
        v.findViewById<TextView>(R.id.is_demand_pending_barcode_text_tv).setOnClickListener {
            showAddDocumentDialog(tag, this, it)

        }
    }

    private fun getDemandPendingBarcodeText(): String = ProductAppApplication.instance.getString(
        R.string.advance_prospectuses_is_demand_pending_barcode_text
    )

    /**
     * Binds the pending card only while an exit request is in progress; otherwise the card keeps
     * its current visibility.
     */
    private fun bindPendingBarcode(baseActivity: BaseActivity<*>, v: View, barcode: String?) {

        if (isDemandPending()) {
            bindPendingDemand(baseActivity, v, barcode)
        }

    }

    /**
     * Branches are tested in order. The Other tab hides the card even when a demand is pending,
     * and the pending check wins over the link branch. When no branch matches, the card's
     * visibility is left unchanged.
     */
    private fun bindWebOnlyNotice(activity: BaseActivity<*>, tag: String, v: View) {
        //Info message is not needed for Other Tab
        when {
            tag == OtherAdvanceFragment::class.simpleName -> {
                v.findViewById<MaterialCardView>(R.id.advance_acceptance_barcode_mcv).visibility =
                    View.GONE
            }
            //Info message is not needed when pending
            isDemandPending() -> {
                v.findViewById<MaterialCardView>(R.id.advance_acceptance_barcode_mcv).visibility =
                    View.GONE
            }
            "foncer" == "telemaco" -> {
                v.findViewById<MaterialCardView>(R.id.advance_acceptance_barcode_mcv).visibility =
                    View.VISIBLE
                advanceWholeText =
                    ProductAppApplication.instance.getString(R.string.advance_demand_only_by_web_whole_text)

                advanceSpanText =
                    ProductAppApplication.instance.getString(R.string.advance_demand_only_by_web_span_text)

                advanceSpannableLinkText =
                    ProductAppApplication.instance.getString(R.string.advance_demand_only_by_web_link_text)

                val spannable = SpannableString(advanceWholeText)
                // spanStart must not be -1: the span text has to occur in the whole text, or
                // setSpan throws.
                val spanStart = spannable.toString().indexOf(advanceSpanText)
                val spanEnd = spanStart + advanceSpanText.length
                spannable.setSpan(object : ClickableSpan() {
                    // Reads the field at tap time rather than a captured copy of the string. A
                    // later bind that reassigns advanceSpannableLinkText therefore changes where
                    // this link goes.
                    override fun onClick(widget: View) {
                        LinkNavigator.openLink(
                            advanceSpannableLinkText, activity
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                v.findViewById<TextView>(R.id.advance_acceptance_barcode_tv).text = spannable
                v.findViewById<TextView>(R.id.advance_acceptance_barcode_tv).movementMethod =
                    LinkMovementMethod.getInstance()
                v.findViewById<TextView>(R.id.advance_acceptance_barcode_tv).highlightColor =
                    Color.TRANSPARENT
            }
        }
    }

    /**
     * Fills the argument bean for the demand acceptance page and stores it in the shared
     * navigation map entry's intent; the caller navigates using the returned page. Throws
     * NullPointerException when the bean is not an AdvanceApplicationBean or any of the four
     * copied fields is null.
     */
    fun prepareAdvanceDemandIntent(): RequestCodes.NavigationPage {

        val advanceApplicationBean = (getBeanLiveData().value as? AdvanceApplicationBean)!!
        val argBean = AdvanceProspectusToDemandArgsBean()
        argBean.posizioneAmount = advanceApplicationBean.positionAmount!!
        argBean.firstSubscriptionDate = advanceApplicationBean.firstSubscriptionDate!!
        // Only the other motivation is passed on, whichever tab triggered the demand.
        argBean.advanceItem = advanceApplicationBean.otherMotivation!!
        argBean.lastUpdate = advanceApplicationBean.lastUpdate!!

        val acceptanceEntry =
            NavigationManager.navigationMap[RequestCodes.NavigationPage.ADVANCE_DEMAND_ACCEPTANCE]!!
        // The entry and its intent are shared, so the previous arguments are removed before the
        // new bean is attached. A null intent skips both calls silently.
        acceptanceEntry.intent?.removeExtra(NavigationManager.extraArgsKey)
        acceptanceEntry.intent?.putExtra(NavigationManager.extraArgsKey, argBean)

        return RequestCodes.NavigationPage.ADVANCE_DEMAND_ACCEPTANCE
    }

    /**
     * Must run on a view before bindAdvanceView, because it installs empty AdvanceItemAdapters and
     * vertical layout managers on both lists. Nested scrolling is turned off so the lists scroll
     * with their enclosing container. An Int tag is used as the tab logo drawable resource; any
     * other tag leaves the logo unchanged.
     */
    fun bindView(activity: BaseActivity<*>, v: View, tag: Any?) {

        v
            .findViewById<RecyclerView>(R.id.user_request_rv).isNestedScrollingEnabled = false
        v
            .findViewById<RecyclerView>(R.id.user_request_rv).adapter =
            AdvanceItemAdapter(ArrayList())
        v
            .findViewById<RecyclerView>(R.id.user_request_rv).layoutManager =
            LinearLayoutManager(
                v.context,
                LinearLayoutManager.VERTICAL,
                false
            )


        v
            .findViewById<RecyclerView>(R.id.motivation_rv).isNestedScrollingEnabled = false
        v
            .findViewById<RecyclerView>(R.id.motivation_rv).adapter =
            AdvanceItemAdapter(ArrayList())
        v
            .findViewById<RecyclerView>(R.id.motivation_rv).layoutManager =
            LinearLayoutManager(
                v.context,
                LinearLayoutManager.VERTICAL,
                false
            )

        (tag as? Int)?.let { v.findViewById<ImageView>(R.id.advance_logo_tab).setImageResource(it) }

        // Shows the link card and builds its clickable span from the same shared fields as
        // bindWebOnlyNotice, with the same -1 rule, writing to advance_no_esigible_more_tv.
        if ("foncer" == "fondenel") {
            v.findViewById<MaterialCardView>(R.id.advance_whole_text_mcv).visibility = View.VISIBLE

            advanceWholeText = ProductAppApplication.instance.getString(R.string.advance_whole_text)

            advanceSpanText = ProductAppApplication.instance.getString(R.string.advance_span_text)

            advanceSpannableLinkText =
                ProductAppApplication.instance.getString(R.string.advance_spannable_link_text)

            val spannable = SpannableString(advanceWholeText)
            val spanStart = spannable.toString().indexOf(advanceSpanText)
            val spanEnd = spanStart + advanceSpanText.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LinkNavigator.openLink(
                        advanceSpannableLinkText, activity
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            v.findViewById<TextView>(R.id.advance_no_esigible_more_tv).text = spannable
            v.findViewById<TextView>(R.id.advance_no_esigible_more_tv).movementMethod =
                LinkMovementMethod.getInstance()
            v.findViewById<TextView>(R.id.advance_no_esigible_more_tv).highlightColor =
                Color.TRANSPARENT
        }
    }

    /**
     * Builds the dialog text from three string resources. The completion lambda passed to
     * DialogHelper is empty, so dismissing the dialog triggers nothing further.
     */
    fun showNoEligibleDialog(baseActivity: BaseActivity<*>, childFragmentManager: FragmentManager) {
        if ("foncer" == "fondenel") {
            val wholeText: String = ProductAppApplication.instance.getString(R.string.advance_no_esigible_whole_text)
            val spanText: String = ProductAppApplication.instance.getString(R.string.advance_no_esigible_span_text)
            val linkText: String = ProductAppApplication.instance.getString(R.string.advance_no_esigible_spannable_link_text)
            DialogHelper.showSpannableDialog(baseActivity, childFragmentManager, SimpleSpannableText(wholeText, spanText, linkText)) { _, _ ->
            }
        }
    }

    companion object {

        /**
         * Builds a PDF document bean stamped with the current time in milliseconds, with the given
         * value as its barcode. It hands the bean to addDocument together with show-progress and
         * hide-progress callbacks.
         */
        private fun showAddDocumentDialog(tag: String?, presenter: AdvanceProspectusPresenter, it: View) {
            val documentBean = DocumentItemApplicationBean()
            documentBean.barcode = tag
            documentBean.docSection = DocumentItemRealmBean.DOCSECTION.ME.type
            documentBean.type = "CD"
            documentBean.mimeType = DocumentItemRealmBean.MIMETYPE.PDF.type
            documentBean.date = System.currentTimeMillis()
            documentBean.description = ProductAppApplication.instance.getString(R.string.add_contribution_document_desc)

            presenter.addDocument(documentBean, it.context, {
                presenter.showProgress()
            }, {
                presenter.hideProgress()
            })
        }

    }

    override fun injectDependencies() {
        ProductAppApplication.instance.appComponent.inject(this)
    }

    /**
     * Starts a load only when no bean is cached or the user asked to refresh, and only if the
     * loading flag is exactly false; a null flag counts as busy. For example, a cached bean with
     * isUserRefresh false just returns the existing LiveData. On error, the retry handler calls
     * loadAdvance(true) to force a reload.
     */
    fun loadAdvance(isUserRefresh: Boolean): LiveData<ApplicationBean> {
        return if ((getBeanLiveData().value == null || isUserRefresh) && getLoadingLiveData().value == false) {

            loadData {
                advanceRepository.getAdvance(
                    { showProgress() },
                    { hideProgress() }
                ) { handleError(error = it) { loadAdvance(true) } }
            }

        } else {
            getBeanLiveData()
        }
    }

}
