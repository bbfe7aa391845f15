/*
 * Lets the user pick or type an otchestvo and lists the names stored for it, then opens details
 * for a tapped name. onCreateView observes the otchestvo list from the database and fills the
 * autocomplete field with it. A dropdown pick or the find button calls findNames, which observes
 * the comma-separated names string for the trimmed text and shows it through OtchestvoAdapter. A
 * tap on a row saves the scroll position, looks up the Name and navigates. The fields
 * selectedPosition, position and top live on the fragment, so they outlast the view and restore
 * the pick and the scroll when it is rebuilt.
 */
package com.prisaro.names.ui.fragment.otchestvo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.lifecycle.LiveData;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.db.DB;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.adapter.OtchestvoAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class OtchestvoMainFragment extends BaseFragment {

    Context mContext;
    /**
     * Assigned only inside the otchestvo-list observer, so it stays null until the first list
     * arrives.
     */
    AutoCompleteTextView mOtchestvo;
    ListView mNamesListView;

    @Inject
    DB db;
    @Inject
    Router router;
    @Inject
    ColorGenerator colorGenerator;
    @Inject
    Favs favs;

    /**
     * Holds -1 while nothing has been picked; otherwise it holds the dropdown position of the last
     * pick.
     */
    int selectedPosition = -1;

    /**
     * position is the first visible row and top is that row's pixel offset. itemClicked saves
     * them, and every new result adapter reapplies them.
     */
    int position = 0;
    int top = 0;

    /**
     * The names of the last search; a new search stops observing it.
     */
    LiveData<String> namesByOtchestvo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otchestvo_main, container, false);
        mContext = view.getContext();

        mNamesListView = view.findViewById(R.id.list_view);

        // Observed with the view lifecycle, so each new emission rebuilds the suggestions and the
        // observer stops when the view is destroyed; a null list is ignored.
        db.getDB().otchestvoDao().getOtchestvos().observe(getViewLifecycleOwner(), autoCompleteItems -> {
            if (autoCompleteItems != null) {
                Timber.d("autoCompleteItems %s", autoCompleteItems.size());

                mOtchestvo = view.findViewById(R.id.otchestvo);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_item, autoCompleteItems);
                // Suggestions appear after a single typed character.
                mOtchestvo.setThreshold(1);
                mOtchestvo.setAdapter(adapter);

                // pos is the position within the dropdown as it is shown, and it is kept for the
                // restore below.
                mOtchestvo.setOnItemClickListener((parent, view1, pos, id) -> {
                    selectedPosition = pos;
                    findNames();
                });

                // After the view is recreated, a remembered pick restores the dropdown selection and
                // reruns the search, so the results list reappears without user input.
                if (selectedPosition >= 0) {
                    mOtchestvo.setListSelection(selectedPosition);
                    findNames();
                }
            }
        });

        // Runs the same search on whatever text is typed, whether or not it came from the
        // dropdown.
        view.findViewById(R.id.findNamesButton).setOnClickListener(v -> {
            findNames();
        });
        // Leaves this screen through the router.
        view.findViewById(R.id.back).setOnClickListener(v -> router.exit());
        return view;
    }

    /**
     * Does nothing when the text is null or blank after trimming. Otherwise it hides the keyboard,
     * drops the previous query's observer and starts observing the new one. Without the removal, a
     * later update from an earlier query would replace the list with that query's names.
     */
    private void findNames() {
        if (mOtchestvo.getText() != null) {
            String otchestvo = mOtchestvo.getText().toString().trim();
            if (!otchestvo.isEmpty()) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mOtchestvo.getWindowToken(), 0);
                if (namesByOtchestvo != null) {
                    namesByOtchestvo.removeObservers(getViewLifecycleOwner());
                }
                namesByOtchestvo = db.getDB().otchestvoDao().getNamesByOtchestvo(otchestvo);
                namesByOtchestvo.observe(getViewLifecycleOwner(), namesString -> {
                    if (namesString != null) {
                        // Splits on commas and strips the spaces around them: "Anna , Maria,Olga"
                        // gives [Anna, Maria, Olga]. An empty string gives a list holding one
                        // empty entry.
                        List<String> foundNames = Arrays.asList(namesString.split("\\s*,\\s*"));
                        Timber.d("foundNames %s", foundNames.size());
                        // A new adapter is built on every emission. It gets the searched text and
                        // itemClicked as the row callback.
                        mNamesListView.setAdapter(new OtchestvoAdapter(mContext, foundNames, otchestvo, colorGenerator, favs, this::itemClicked));
                        // Reapplies the saved scroll: position 0 and top 0 by default, or the
                        // values saved before the last navigation.
                        mNamesListView.setSelectionFromTop(position, top);
                    }
                });
            }
        }
    }

    /**
     * The offset is measured from inside the top padding, which is how setSelectionFromTop reads
     * it. Example: a first row at top -30 with padding 8 stores -38. With no rows on screen, top
     * is 0.
     */
    private void saveListViewPosition() {
        position = mNamesListView.getFirstVisiblePosition();
        View firstRow = mNamesListView.getChildAt(0);
        top = (firstRow == null) ? 0 : (firstRow.getTop() - mNamesListView.getPaddingTop());
    }

    /**
     * Saves the scroll first, so coming back to a rebuilt view restores the same spot. Each
     * non-null Name emitted for fullName triggers navigation.
     */
    private void itemClicked(final String fullName) {
        saveListViewPosition();
        db.getDB().nameDao().getByName(fullName).observe(getViewLifecycleOwner(), namesModel -> {
            if (null != namesModel) {
                navigateToName(fullName, namesModel);
            }
        });
    }

    /**
     * The detail screen takes priority. The wiki page is opened only when no detail is shown and a
     * link exists; otherwise nothing happens.
     */
    public void navigateToName(final String fullName, final Name namesModel) {
        if (namesModel.isShowDetail()) {
            router.navigateTo(new Screens.ZnachenieDetail(fullName));
        } else if (namesModel.getWikiLink(getContext()) != null) {
            router.navigateTo(new Screens.WebView(namesModel.getWikiLink(getContext())));
        }
    }
}
