/*
 * Lists video pills in a one-column grid built on EGenericGridFragment. The adapter is created
 * once over the shared pills list. Each refresh fetches the whole list and replaces that list's
 * contents in place, and onFinally reports the element count back through endRefresh. A refresh
 * runs on every resume. Tapping a row opens the detail screen with the tapped pill.
 */
package com.bratatra.cotyforyou.fragments.pills;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.PillsAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.interfaces.OnPillFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.VideoPill;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This fragments shows pills list using {@link PillsAdapter} and calling {@link CotyNetworkManager#videopills} when fragment is resumed
 * <b>Note: pagination is not present in this version</b>
 */
public class PillsFragment extends EGenericGridFragment implements OnPillFragmentInteractionListener {
  /**
   * Created on the first getAdapter call and returned on every later call.
   */
  private ERecyclerAdapter adapter;
  /**
   * The adapter keeps this same list, so refreshes change it in place instead of replacing it.
   */
  private final List<VideoPill> pills = new ArrayList<>();

  public PillsFragment() {
  }

  /**
   * Use this instead of constructor
   *
   * @param arguments the parameters
   * @return the new {@link PillsFragment}
   */
  public static PillsFragment newInstance(Bundle arguments) {
    // A null argument is allowed and gets a fresh bundle, so the column count can always be
    // written.
    if (arguments == null) {
      arguments = new Bundle();
    }
    final PillsFragment fragment = new PillsFragment();
    // Forces a single column, overwriting any count the caller put in the bundle.
    arguments.putInt(ARG_COLUMN_COUNT, 1);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {

    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pills, container, false);
    final View view = binding.getRoot();
    initView(view);
    final TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);

    // Set font
    titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);

    // With pagination off, onDataRefresh does not use its page argument.
    setPaginationEnabled(false);
    return view;
  }

  @Override
  protected ERecyclerAdapter getAdapter(final RecyclerView recyclerView) {
    // The guard also keeps the divider decoration from being added again on later calls, which
    // would stack extra dividers.
    if (adapter == null) {
      adapter = new PillsAdapter(getActivity(), pills, recyclerView, this);
      recyclerView.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));
    }
    return adapter;
  }

  @Override
  protected View getNoItemsView() {
    // Null means no separate empty-state view is supplied.
    return null;
  }

  @Override
  protected void onDataRefresh(final int page) {
    // The page number is not sent: the whole list is requested each time.
    CotyNetworkManager.getInstance().videopills(getActivity(), new CotyNetworkCallback<List<VideoPill>>() {
      @Override
      public void onResponse(final List<VideoPill> responseObject, final Map additionalInfo) {
        // Clear then addAll replaces the contents: 5 old pills and 3 returned leave 3.
        pills.clear();
        pills.addAll(responseObject);
      }

      @Override
      public void onFailure(final Throwable t, final String errorMessage) {
        // The server's message is preferred; when it is null or empty, the throwable's localized
        // message is shown instead.
        if (TextUtils.isEmpty(errorMessage)) {
          CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
        } else {
          CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
        }
      }

      @Override
      public void onFinally(int elementCount) {
        // Passes the element count from the network layer to the base class so it can end the
        // refresh.
        endRefresh(elementCount);
      }
    });
  }

  @Override
  protected boolean hasToRefreshEveryResume() {
    // Returning true reloads the list on every resume, for example when coming back from the
    // detail screen.
    return true;
  }

  @Override
  public void onPillFragmentInteraction(final VideoPill item) {
    // A null item is ignored; otherwise the tapped pill is passed under ARG_PILL, and the detail
    // screen fetches its full data by id.
    if (item != null) {
      final Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
      intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PILL_DETAIL);
      Bundle bundle = new Bundle();
      bundle.putSerializable(PillDetailFragment.ARG_PILL, item);
      intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bundle);
      startActivity(intent);
    }
  }
}
