/*
 * Turns an inflated view and its layout resource id into the matching generated binding object.
 * The single-view getDataBinder() first maps the resource id to a small index through the static
 * LAYOUT_IDS table. It then checks the view's tag string and constructs the binding class that the
 * tag names, throwing when the tag is missing or doesn't match. Three layouts have both a plain
 * and a layout-v26 variant, and the tag alone decides which of their two binding classes is built.
 * The View[] overload shares the lookup and the null-tag check but returns null for every layout
 * here, and collectDependencies() reports one further mapper from the base adapters library.
 */
package it.melvaro.product;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import it.melvaro.product.databinding.AdvanceClaimDocumentBinding;
import it.melvaro.product.databinding.AdvanceClaimPaymentMethodBinding;
import it.melvaro.product.databinding.AdvanceDemandMaxAnticipatedFragmentBinding;
import it.melvaro.product.databinding.RecyclerSimpleImageTextItemBinding;
import it.melvaro.product.databinding.FragmentBeneficiariesEditNaturalItemBinding;
import it.melvaro.product.databinding.FragmentPasswordRecoveryFirstBinding;
import it.melvaro.product.databinding.AdvanceDemandSelectPercentageAnticipatedDataBinding;
import it.melvaro.product.databinding.FragmentContributionVoluntaryBinding;
import it.melvaro.product.databinding.FragmentPasswordRecoverySecondBinding;
import it.melvaro.product.databinding.AdvanceDemandSelectPercentageFragmentBinding;
import it.melvaro.product.databinding.FragmentEditContactsBinding;
import it.melvaro.product.databinding.FragmentPinRegistrationBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceFragmentBinding;
import it.melvaro.product.databinding.AdvanceDemandSummaryFragmentBinding;
import it.melvaro.product.databinding.FragmentEditJobBinding;
import it.melvaro.product.databinding.FragmentPrivacyBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceItemBinding;
import it.melvaro.product.databinding.AdvanceNotEsigibleInformationDialogBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceItemV26Binding;
import it.melvaro.product.databinding.FragmentEditPasswordBinding;
import it.melvaro.product.databinding.FragmentUploadDocumentsBinding;
import it.melvaro.product.databinding.BaseConfirmationDialogBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceRegulamentationFragmentBinding;
import it.melvaro.product.databinding.FragmentEditPasswordRecoveryBinding;
import it.melvaro.product.databinding.BaseInformationDialogBinding;
import it.melvaro.product.databinding.ProfileDocIdEditFragmentBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceRequirementSentenceBinding;
import it.melvaro.product.databinding.AdvanceDemandAcceptanceRequirementSentenceV26Binding;
import it.melvaro.product.databinding.FragmentEditUserBinding;
import it.melvaro.product.databinding.DialogConfirmationSideBySideButtonsBinding;
import it.melvaro.product.databinding.ProfileDocIdSummaryFragmentBinding;
import it.melvaro.product.databinding.AdvanceDemandAnticipatedDataBinding;
import it.melvaro.product.databinding.FragmentFullscreenBinding;
import it.melvaro.product.databinding.Recycle100ItemBinding;
import it.melvaro.product.databinding.AdvanceDemandChoiceFragmentBinding;
import it.melvaro.product.databinding.DialogPrivacyBinding;
import it.melvaro.product.databinding.FragmentLinkFiscaBinding;
import it.melvaro.product.databinding.Recycle106030ItemBinding;
import it.melvaro.product.databinding.AdvanceDemandEnterAmountAnticipatedDataBinding;
import it.melvaro.product.databinding.FragmentAddBonusBinding;
import it.melvaro.product.databinding.FragmentLoginBinding;
import it.melvaro.product.databinding.RecycleTextText3070ItemBinding;
import it.melvaro.product.databinding.AdvanceDemandEnterAmountFragmentBinding;
import it.melvaro.product.databinding.FragmentAddNotDeductedBinding;
import it.melvaro.product.databinding.FragmentOtpEditUserInfoFirstBinding;
import it.melvaro.product.databinding.RecycleTextText7030ItemBinding;
import it.melvaro.product.databinding.AdvanceDemandMaxAnticipatedAnticipatedDataBinding;
import it.melvaro.product.databinding.FragmentBeneficiariesEditLegalItemBinding;
import it.melvaro.product.databinding.FragmentOtpEditUserInfoSecondBinding;
import it.melvaro.product.databinding.AdvanceDemandMaxAnticipatedAnticipatedDataV26Binding;
import it.melvaro.product.databinding.RecyclerFileChooserItemBinding;
import it.melvaro.product.databinding.FragmentBeneficiariesEditLegitimateHeirBinding;
import it.melvaro.product.databinding.FragmentOtpRegistrationBinding;
import it.previnet.foncer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the 50 layout resource ids of this module to their binding classes, overriding
 * collectDependencies() and both getDataBinder() methods of androidx.databinding.DataBinderMapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Translates an R.layout id into a dense index 1..50 used by the switch in getDataBinder(). Index
   * 0 must stay unused: SparseIntArray.get returns 0 for an absent key, and both getDataBinder()
   * methods treat any value not above 0 as an unknown layout. The initial capacity matches the 50
   * entries.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(50);

  static {
    // Indices run 1..50 in layout-name order, but the switch relies only on each index being
    // unique, positive and matched by a case. Adding a layout needs a new index here plus a case
    // in getDataBinder(); an index without a case falls out of the switch and returns null.
    LAYOUT_IDS.put(R.layout.advance_claim_document, 1);
    // Keys are R.layout ids, which are large arbitrary ints, so they are kept in a SparseIntArray
    // rather than used as array indices. The small stored value is what the switch in
    // getDataBinder() dispatches on.
    LAYOUT_IDS.put(R.layout.advance_claim_payment_method, 2);
    LAYOUT_IDS.put(R.layout.advance_demand_acceptance_fragment, 3);
    // advance_demand_acceptance_item has a plain and a layout-v26 variant under one resource id,
    // so it gets the single index 4. Which of its two binding classes is built is decided in case
    // 4 by the tag prefix.
    LAYOUT_IDS.put(R.layout.advance_demand_acceptance_item, 4);
    LAYOUT_IDS.put(R.layout.advance_demand_acceptance_regulamentation_fragment, 5);
    // Same arrangement as index 4: one index, 6, covers both variants of
    // advance_demand_acceptance_requirement_sentence, and they are told apart later by tag.
    LAYOUT_IDS.put(R.layout.advance_demand_acceptance_requirement_sentence, 6);
    LAYOUT_IDS.put(R.layout.advance_demand_anticipated_data, 7);
    LAYOUT_IDS.put(R.layout.advance_demand_choice_fragment, 8);
    LAYOUT_IDS.put(R.layout.advance_demand_enter_amount_anticipated_data, 9);
    LAYOUT_IDS.put(R.layout.advance_demand_enter_amount_fragment, 10);
    // Index 11 also stands for two layout variants, which are resolved by tag in case 11.
    LAYOUT_IDS.put(R.layout.advance_demand_max_anticipated_anticipated_data, 11);
    LAYOUT_IDS.put(R.layout.advance_demand_max_anticipated_fragment, 12);
    LAYOUT_IDS.put(R.layout.advance_demand_select_percentage_anticipated_data, 13);
    LAYOUT_IDS.put(R.layout.advance_demand_select_percentage_fragment, 14);
    LAYOUT_IDS.put(R.layout.advance_demand_summary_fragment, 15);
    LAYOUT_IDS.put(R.layout.advance_not_esigible_information_dialog, 16);
    LAYOUT_IDS.put(R.layout.base_confirmation_dialog, 17);
    LAYOUT_IDS.put(R.layout.base_information_dialog, 18);
    LAYOUT_IDS.put(R.layout.dialog_confirmation_side_by_side_buttons, 19);
    LAYOUT_IDS.put(R.layout.dialog_privacy, 20);
    LAYOUT_IDS.put(R.layout.fragment_add_bonus, 21);
    LAYOUT_IDS.put(R.layout.fragment_add_not_deducted, 22);
    LAYOUT_IDS.put(R.layout.fragment_beneficiaries_edit_legal_item, 23);
    LAYOUT_IDS.put(R.layout.fragment_beneficiaries_edit_legitimate_heir, 24);
    LAYOUT_IDS.put(R.layout.fragment_beneficiaries_edit_natural_item, 25);
    LAYOUT_IDS.put(R.layout.fragment_contribution_voluntary, 26);
    LAYOUT_IDS.put(R.layout.fragment_edit_contacts, 27);
    LAYOUT_IDS.put(R.layout.fragment_edit_job, 28);
    LAYOUT_IDS.put(R.layout.fragment_edit_password, 29);
    LAYOUT_IDS.put(R.layout.fragment_edit_password_recovery, 30);
    LAYOUT_IDS.put(R.layout.fragment_edit_user, 31);
    LAYOUT_IDS.put(R.layout.fragment_fullscreen, 32);
    LAYOUT_IDS.put(R.layout.fragment_link_fisca, 33);
    LAYOUT_IDS.put(R.layout.fragment_login, 34);
    LAYOUT_IDS.put(R.layout.fragment_otp_edit_user_info_first, 35);
    LAYOUT_IDS.put(R.layout.fragment_otp_edit_user_info_second, 36);
    LAYOUT_IDS.put(R.layout.fragment_otp_registration, 37);
    LAYOUT_IDS.put(R.layout.fragment_password_recovery_first, 38);
    LAYOUT_IDS.put(R.layout.fragment_password_recovery_second, 39);
    LAYOUT_IDS.put(R.layout.fragment_pin_registration, 40);
    LAYOUT_IDS.put(R.layout.fragment_privacy, 41);
    LAYOUT_IDS.put(R.layout.fragment_upload_documents, 42);
    LAYOUT_IDS.put(R.layout.profile_doc_id_edit_fragment, 43);
    LAYOUT_IDS.put(R.layout.profile_doc_id_summary_fragment, 44);
    LAYOUT_IDS.put(R.layout.recycle_100_item, 45);
    LAYOUT_IDS.put(R.layout.recycle_106030_item, 46);
    LAYOUT_IDS.put(R.layout.recycle_text_text_3070_item, 47);
    LAYOUT_IDS.put(R.layout.recycle_text_text_7030_item, 48);
    LAYOUT_IDS.put(R.layout.recycler_file_chooser_item, 49);
    // Index 50 is the highest, so the table holds exactly as many entries as the capacity passed
    // to its constructor.
    LAYOUT_IDS.put(R.layout.recycler_simple_image_text_item, 50);
  }

  /**
   * Returns a new list on each call with exactly one element: the mapper from
   * androidx.databinding.library.baseAdapters. This is the dependency list this mapper reports to
   * the data binding framework.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    // The fully qualified name is required because that class shares its simple name,
    // DataBinderMapperImpl, with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A fresh ArrayList is built per call, so a caller that modifies the returned list affects
    // only its own copy.
    return result;
  }

  /**
   * Resolves a binding for one root view. It returns null when layoutId is not in LAYOUT_IDS, and
   * throws RuntimeException when a known layout's view has no tag. It throws
   * IllegalArgumentException when the tag matches none of the strings accepted for that layout.
   * Otherwise it returns a newly constructed binding that receives component and view as passed
   * in.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_login gives 34 and reaches case 34. Any id that was not put in
    // the static block gives 0, and the method returns null without touching view.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // The tag is read only inside this branch. A null view with an unknown layoutId therefore just
    // returns null, while a null view with a known layoutId fails with NullPointerException at
    // getTag().
    if(localizedLayoutId > 0) {
      // getTag() returns the view's general tag as an Object. The cases below compare it against
      // fixed strings, each made of a directory prefix, the layout name and a suffix.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch, so every case can assume a non-null tag. The
      // exception is a plain RuntimeException, not IllegalArgumentException, so a caller that
      // catches only IllegalArgumentException will not catch it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case can fall through into the next
      // one and none needs a break.
      switch(localizedLayoutId) {
        // Each case uses this pattern: equals is called on the literal, so a tag that is not a
        // String fails the check. A String with any difference, such as another prefix, name or
        // suffix, also fails and reaches the throw.
        case 1: {
          if ("layout/advance_claim_document_0".equals(tag)) {
            return new AdvanceClaimDocumentBinding(component, view);
          }
          // The message names the expected layout and appends the tag by string concatenation, so
          // a non-String tag appears through its toString(). Example: a view tagged
          // layout/advance_claim_payment_method_0 arriving with index 1 produces a message ending
          // in "Received: layout/advance_claim_payment_method_0".
          throw new IllegalArgumentException("The tag for advance_claim_document is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/advance_claim_payment_method_0".equals(tag)) {
            return new AdvanceClaimPaymentMethodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_claim_payment_method is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/advance_demand_acceptance_fragment_0".equals(tag)) {
            return new AdvanceDemandAcceptanceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_acceptance_fragment is invalid. Received: " + tag);
        }
        // This case accepts two tags. The layout/ form builds AdvanceDemandAcceptanceItemBinding
        // and the layout-v26/ form builds AdvanceDemandAcceptanceItemV26Binding, so one resource
        // id can yield either class depending on which variant was inflated.
        case 4: {
          if ("layout/advance_demand_acceptance_item_0".equals(tag)) {
            return new AdvanceDemandAcceptanceItemBinding(component, view);
          }
          // Example: the tag layout-v26/advance_demand_acceptance_item_0 fails the check above,
          // matches here and returns the V26 binding.
          if ("layout-v26/advance_demand_acceptance_item_0".equals(tag)) {
            return new AdvanceDemandAcceptanceItemV26Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_acceptance_item is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/advance_demand_acceptance_regulamentation_fragment_0".equals(tag)) {
            return new AdvanceDemandAcceptanceRegulamentationFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_acceptance_regulamentation_fragment is invalid. Received: " + tag);
        }
        case 6: {
          // Here the v26 tag is tested first, the reverse of cases 4 and 11. Both tests are exact
          // matches against different strings, so the order does not change the result.
          if ("layout-v26/advance_demand_acceptance_requirement_sentence_0".equals(tag)) {
            return new AdvanceDemandAcceptanceRequirementSentenceV26Binding(component, view);
          }
          if ("layout/advance_demand_acceptance_requirement_sentence_0".equals(tag)) {
            return new AdvanceDemandAcceptanceRequirementSentenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_acceptance_requirement_sentence is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/advance_demand_anticipated_data_0".equals(tag)) {
            return new AdvanceDemandAnticipatedDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_anticipated_data is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/advance_demand_choice_fragment_0".equals(tag)) {
            return new AdvanceDemandChoiceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_choice_fragment is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/advance_demand_enter_amount_anticipated_data_0".equals(tag)) {
            return new AdvanceDemandEnterAmountAnticipatedDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_enter_amount_anticipated_data is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/advance_demand_enter_amount_fragment_0".equals(tag)) {
            return new AdvanceDemandEnterAmountFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_enter_amount_fragment is invalid. Received: " + tag);
        }
        // Same two-variant dispatch as case 4, here for
        // advance_demand_max_anticipated_anticipated_data.
        case 11: {
          if ("layout/advance_demand_max_anticipated_anticipated_data_0".equals(tag)) {
            return new AdvanceDemandMaxAnticipatedAnticipatedDataBinding(component, view);
          }
          if ("layout-v26/advance_demand_max_anticipated_anticipated_data_0".equals(tag)) {
            return new AdvanceDemandMaxAnticipatedAnticipatedDataV26Binding(component, view);
          }
          // Reached when the tag is neither of the two accepted strings, for example a tag that
          // names a different layout.
          throw new IllegalArgumentException("The tag for advance_demand_max_anticipated_anticipated_data is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/advance_demand_max_anticipated_fragment_0".equals(tag)) {
            return new AdvanceDemandMaxAnticipatedFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_max_anticipated_fragment is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/advance_demand_select_percentage_anticipated_data_0".equals(tag)) {
            return new AdvanceDemandSelectPercentageAnticipatedDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_select_percentage_anticipated_data is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/advance_demand_select_percentage_fragment_0".equals(tag)) {
            return new AdvanceDemandSelectPercentageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_select_percentage_fragment is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/advance_demand_summary_fragment_0".equals(tag)) {
            return new AdvanceDemandSummaryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_demand_summary_fragment is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/advance_not_esigible_information_dialog_0".equals(tag)) {
            return new AdvanceNotEsigibleInformationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_not_esigible_information_dialog is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/base_confirmation_dialog_0".equals(tag)) {
            return new BaseConfirmationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_confirmation_dialog is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/base_information_dialog_0".equals(tag)) {
            return new BaseInformationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_information_dialog is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/dialog_confirmation_side_by_side_buttons_0".equals(tag)) {
            return new DialogConfirmationSideBySideButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirmation_side_by_side_buttons is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        // From here on, each case accepts exactly one tag. A case number must equal the index
        // given to the same layout in the static block; fragment_add_bonus, for example, is 21 in
        // both places.
        case 21: {
          if ("layout/fragment_add_bonus_0".equals(tag)) {
            return new FragmentAddBonusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_bonus is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/fragment_add_not_deducted_0".equals(tag)) {
            return new FragmentAddNotDeductedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_not_deducted is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/fragment_beneficiaries_edit_legal_item_0".equals(tag)) {
            return new FragmentBeneficiariesEditLegalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beneficiaries_edit_legal_item is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/fragment_beneficiaries_edit_legitimate_heir_0".equals(tag)) {
            return new FragmentBeneficiariesEditLegitimateHeirBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beneficiaries_edit_legitimate_heir is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/fragment_beneficiaries_edit_natural_item_0".equals(tag)) {
            return new FragmentBeneficiariesEditNaturalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beneficiaries_edit_natural_item is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/fragment_contribution_voluntary_0".equals(tag)) {
            return new FragmentContributionVoluntaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contribution_voluntary is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/fragment_edit_contacts_0".equals(tag)) {
            return new FragmentEditContactsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contacts is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/fragment_edit_job_0".equals(tag)) {
            return new FragmentEditJobBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_job is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/fragment_edit_password_0".equals(tag)) {
            return new FragmentEditPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
        }
        // fragment_edit_password_recovery (30) and fragment_password_recovery_first and _second
        // (38, 39) are separate layouts with their own indices, tags and binding classes. A view
        // inflated from one of them therefore cannot be bound as another.
        case 30: {
          if ("layout/fragment_edit_password_recovery_0".equals(tag)) {
            return new FragmentEditPasswordRecoveryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_password_recovery is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/fragment_edit_user_0".equals(tag)) {
            return new FragmentEditUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_user is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/fragment_fullscreen_0".equals(tag)) {
            return new FragmentFullscreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/fragment_link_fisca_0".equals(tag)) {
            return new FragmentLinkFiscaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_fisca is invalid. Received: " + tag);
        }
        // Example trace: R.layout.fragment_login maps to 34. A view tagged layout/fragment_login_0
        // gets a new FragmentLoginBinding(component, view), and any other non-null tag throws
        // IllegalArgumentException.
        case 34: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/fragment_otp_edit_user_info_first_0".equals(tag)) {
            return new FragmentOtpEditUserInfoFirstBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_edit_user_info_first is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/fragment_otp_edit_user_info_second_0".equals(tag)) {
            return new FragmentOtpEditUserInfoSecondBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_edit_user_info_second is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/fragment_otp_registration_0".equals(tag)) {
            return new FragmentOtpRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_registration is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/fragment_password_recovery_first_0".equals(tag)) {
            return new FragmentPasswordRecoveryFirstBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_recovery_first is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/fragment_password_recovery_second_0".equals(tag)) {
            return new FragmentPasswordRecoverySecondBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_recovery_second is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/fragment_pin_registration_0".equals(tag)) {
            return new FragmentPinRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin_registration is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/fragment_upload_documents_0".equals(tag)) {
            return new FragmentUploadDocumentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_documents is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/profile_doc_id_edit_fragment_0".equals(tag)) {
            return new ProfileDocIdEditFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_doc_id_edit_fragment is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/profile_doc_id_summary_fragment_0".equals(tag)) {
            return new ProfileDocIdSummaryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_doc_id_summary_fragment is invalid. Received: " + tag);
        }
        // The list-item layouts at indices 45 to 50 are dispatched exactly like the fragments and
        // dialogs; nothing in this method treats them differently.
        case 45: {
          if ("layout/recycle_100_item_0".equals(tag)) {
            return new Recycle100ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_100_item is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/recycle_106030_item_0".equals(tag)) {
            return new Recycle106030ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_106030_item is invalid. Received: " + tag);
        }
        case 47: {
          if ("layout/recycle_text_text_3070_item_0".equals(tag)) {
            return new RecycleTextText3070ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_text_text_3070_item is invalid. Received: " + tag);
        }
        case 48: {
          if ("layout/recycle_text_text_7030_item_0".equals(tag)) {
            return new RecycleTextText7030ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_text_text_7030_item is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/recycler_file_chooser_item_0".equals(tag)) {
            return new RecyclerFileChooserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_file_chooser_item is invalid. Received: " + tag);
        }
        case 50: {
          if ("layout/recycler_simple_image_text_item_0".equals(tag)) {
            return new RecyclerSimpleImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_simple_image_text_item is invalid. Received: " + tag);
        }
      }
    }
    // All 50 indices are matched by cases that return or throw. So this return is reached only
    // when localizedLayoutId is 0, that is, for a layoutId not in LAYOUT_IDS.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for a null or empty
   * array and for an unknown layoutId. For a known layoutId it checks that views[0] carries a tag
   * and then still returns null, so none of the 50 layouts in this class yields a binding through
   * this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, so an empty array never raises
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view getDataBinder(): 0 means the layout is unknown, and then no tag is inspected.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags from views[1] onward are never read. A null
      // element at views[0] fails here with NullPointerException, and only when layoutId is known.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view overload, so both paths report a
        // missing tag the same way.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that did not throw above: an unknown layoutId, or a known one whose
    // first view has a tag.
    return null;
  }
}
