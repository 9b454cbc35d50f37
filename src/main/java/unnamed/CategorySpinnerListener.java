/*
 * Adjusts the fragment's form to the category chosen in a spinner. Spinner position 0 matches no
 * entry in the fragment's additionalInfos, so it hides the optional fields. Any other position
 * reads the entry one index lower. That entry's Boolean flags show or hide fields, and a null flag
 * counts as false. Its text fields set the info views and the fragment's extraInfo and trendInfo.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener
{

  public final TrendReceiptStatusFragment fragment;

  public
  CategorySpinnerListener(TrendReceiptStatusFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public
  void onItemSelected(final AdapterView<?> parent,
                      final View view,
                      final int position,
                      final long id)
  {
    // Position 0 is an entry with no data. For example, position 3 reads additionalInfos.get(2).
    if (position != 0)
    {
      // Both a null flag and a false flag end in the else branch, so only an explicit true shows
      // the field.
      if (this.fragment.additionalInfos.get(position - 1).showCustomerName != null && Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).showCustomerName,
        true))
      {
        this.fragment.setCustomerVisible(true);
      }
      else
      {
        this.fragment.setCustomerVisible(false);
      }

      if (this.fragment.additionalInfos.get(position - 1).showSolutionPortfolio != null && Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).showSolutionPortfolio,
        true))
      {
        this.fragment.setSolutionPortfolioVisible(true);
      }
      else
      {
        this.fragment.setSolutionPortfolioVisible(false);
      }

      if (this.fragment.additionalInfos.get(position - 1).showActivityDate != null && Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).showActivityDate,
        true))
      {
        this.fragment.setActivityDateVisible(true);
      }
      else
      {
        this.fragment.setActivityDateVisible(false);
      }

      if (this.fragment.additionalInfos.get(position - 1).quantityEditable != null && Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).quantityEditable,
        true))
      {
        this.fragment.setNumberVisible(true);
      }
      else
      {
        this.fragment.setNumberVisible(false);
      }

      // descriptionRequired is assigned only on this branch, so picking position 0 keeps whatever
      // the previous category set.
      this.fragment.descriptionRequired =
        this.fragment.additionalInfos.get(position - 1).notesMandatory != null && Intrinsics.areEqual(
          fragment.additionalInfos
            .get(position - 1).notesMandatory,
          true);

      // blank (whitespace-only) texts count as missing
      if (this.fragment.additionalInfos.get(position - 1).categoryInfo != null && !Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).categoryInfo == null ? null : StringsKt.trim(
          fragment.additionalInfos
            .get(position - 1).categoryInfo).toString(), ""))
      {
        // When the text is blank, only the view is hidden and extraInfo keeps its earlier value.
        this.fragment.extraInfo = fragment.additionalInfos.get(position - 1).categoryInfo;
        this.fragment.getView().findViewById(ViewIds.tvCategoryInfo).setVisibility(View.VISIBLE);
        ((TextView) this.fragment.getView().findViewById(ViewIds.tvCategoryInfo)).setText(this.fragment.extraInfo);
      }
      else
      {
        this.fragment.getView().findViewById(ViewIds.tvCategoryInfo).setVisibility(View.GONE);
      }

      // A value such as "  " trims to "", so the icon is hidden and trendInfo is reset to "".
      if (this.fragment.additionalInfos.get(position - 1).activityDateInfo != null && !Intrinsics.areEqual(
        fragment.additionalInfos
          .get(position - 1).activityDateInfo == null ? null : StringsKt.trim(
          fragment.additionalInfos
            .get(position - 1).activityDateInfo).toString(), ""))
      {
        this.fragment.getView().findViewById(ViewIds.ivActivityDate).setVisibility(View.VISIBLE);
        this.fragment.trendInfo = String.valueOf(fragment.additionalInfos.get(position - 1).activityDateInfo);
      }
      else
      {
        this.fragment.getView().findViewById(ViewIds.ivActivityDate).setVisibility(View.GONE);
        this.fragment.trendInfo = "";
      }

      // Every non-zero selection resets challengePk to -1. Position 0 leaves it unchanged.
      this.fragment.challengePk = -1;
    }
    else
    {
      // This branch does not touch ivActivityDate, extraInfo, trendInfo or descriptionRequired, so
      // they keep the values from the last real category.
      this.fragment.setCustomerVisible(false);
      this.fragment.setSolutionPortfolioVisible(false);
      this.fragment.setNumberVisible(false);
      this.fragment.setActivityDateVisible(false);

      this.fragment.getView().findViewById(ViewIds.tvCategoryInfo).setVisibility(View.GONE);
    }
  }

  /**
   * Doing nothing here keeps the form as the last selection left it.
   */
  @Override
  public
  void onNothingSelected(final AdapterView<?> parent) {}
}
