/*
 * Shows the TwentyQuestion list in a one-column grid and opens a detail screen for the one the
 * user taps. getAdapter wraps the shared twentyQuestions list once. onDataRefresh asks
 * CotyNetworkManager for the questions, replaces that list's contents on success and shows a
 * message on failure. On every outcome it ends the refresh from onFinally. A tap arrives through
 * onTwentyQuestionsFragmentInteraction, which starts NoDrawerActivity with the item in a Bundle
 * under the key TwentyQuestionsDetailFragment.newInstance reads.
 */
package com.bratatra.cotyforyou.fragments.twentyquestions;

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
import com.bratatra.cotyforyou.adapters.TwentyQuestionsAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.interfaces.OnTwentyQuestionsFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TwentyQuestionsFragment extends EGenericGridFragment implements OnTwentyQuestionsFragmentInteractionListener {

    /**
     * Created on the first getAdapter call and reused afterwards.
     */
    private ERecyclerAdapter adapter;
    /**
     * Final and shared with the adapter, so a refresh changes its contents instead of swapping the
     * reference the adapter holds.
     */
    private final List<TwentyQuestion> twentyQuestions = new ArrayList<>();

    public static TwentyQuestionsFragment newInstance(Bundle args) {

        // A null Bundle is replaced so the putInt below cannot throw.
        if (args == null){
            args = new Bundle();
        }

        TwentyQuestionsFragment fragment = new TwentyQuestionsFragment();
        // Always one column, overwriting any count the caller put in args.
        args.putInt(ARG_COLUMN_COUNT, 1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_twenty_questions, container, false);
        View view = viewDataBinding.getRoot();

        initView(view);

        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        // Keeps the view's current typeface family and only adds bold.
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);

        // Pagination is off because each refresh fetches the whole list in one request.
        setPaginationEnabled(false);

        return view;
    }

    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView rv) {

        // The check keeps the divider from being added again on later calls. Each
        // addItemDecoration call stacks one more decoration on the same RecyclerView.
        if (adapter == null) {

            adapter = new TwentyQuestionsAdapter(getActivity(), twentyQuestions, rv, this);
            rv.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));
        }

        return adapter;
    }

    @Override
    protected View getNoItemsView() {
        // No separate empty-list view is supplied.
        return null;
    }

    @Override
    protected void onDataRefresh(int refreshId) {

        CotyNetworkManager.getInstance().twentyQuestions(getActivity(), new CotyNetworkCallback<List<TwentyQuestion>>() {

            @Override
            public void onResponse(List<TwentyQuestion> response, Map additionalInfo) {
                // Clear then addAll replaces the old entries, so a repeated refresh does not
                // append duplicates.
                twentyQuestions.clear();
                twentyQuestions.addAll(response);
            }

            @Override
            public void onFailure(Throwable throwable, String messaggio) {

                // TextUtils.isEmpty is true for both null and "". Either case falls back to the
                // throwable's localized message.
                if (TextUtils.isEmpty(messaggio)) {

                    CotyManager.getInstance().showMessageUI(getActivity(), throwable.getLocalizedMessage(), true);
                } else {

                    CotyManager.getInstance().showMessageUI(getActivity(), messaggio, true);
                }
            }

            @Override
            public void onFinally(int refreshId) {

                // This refreshId shadows onDataRefresh's parameter, so endRefresh gets the int the
                // network callback passes to onFinally.
                endRefresh(refreshId);
            }
        });
    }

    @Override
    protected boolean hasToRefreshEveryResume() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void onTwentyQuestionsFragmentInteraction(TwentyQuestion item) {

        // A null item is ignored and nothing is started.
        if (item != null) {

            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TWENTY_QUESTIONS_DETAIL);
            Bundle fragmentBundle = new Bundle();
            // TwentyQuestion implements Serializable, which lets it travel in the Bundle.
            fragmentBundle.putSerializable(TwentyQuestionsDetailFragment.ARG_TWENTY_QUESTION, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
}
