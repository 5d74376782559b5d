/*
 * Shows the components held in the bar as a list, each row with a name and an asset image, and
 * lets the user delete rows. onCreate copies the bar list from the UtilsForMyBar singleton into
 * mComponentsInBar, which ComponentsAdapter wraps. Every later change goes through
 * updateComponentsInBarList, which refills that same list from the singleton and switches the
 * header between the plain and the empty message. Deletion runs through a multi-choice action mode
 * on Honeycomb and later, or a long-press context menu before it. Both paths change the singleton
 * first and then reload the adapter, and the header texts built in onCreate must exist before any
 * reload.
 */
package teldavio;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.zensario.cocktails.CocktailsComponent;
import com.zensario.cocktails.ColorPicker;
import com.zensario.cocktails.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyBarMainFragment extends ListFragment {
    /**
     * Created in onCreate, so onCreateView, onResume and the delete handlers all rely on onCreate
     * having run first.
     */
    private ComponentsAdapter adapter;

    private static String mTitle;
    /**
     * Backing list of the adapter; reloads clear and refill this one instance instead of replacing
     * it, because the adapter keeps a reference to it.
     */
    private ArrayList<CocktailsComponent> mComponentsInBar;

    private UtilsForMyBar mUtils;
    private ColorPicker mColors;

    /**
     * Header texts are read from resources in onCreate; fullEmptyMessage is the two joined by a
     * newline and is shown whenever the adapter has no rows.
     */
    private String initialMessage = "";
    private String concMessage = "";
    private String fullEmptyMessage = "";

    /**
     * The title travels in the arguments Bundle under "MyBarMainFragmentKey", which onCreate reads
     * back, so it survives the system recreating the fragment.
     */
    public static MyBarMainFragment newInstance(String title) {
        MyBarMainFragment fragment = new MyBarMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MyBarMainFragmentKey", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString("MyBarMainFragmentKey");

        mUtils = UtilsForMyBar.getInstance();
        mColors = ColorPicker.getInstance();
        mComponentsInBar = new ArrayList<CocktailsComponent>();
        // Either branch leaves the list holding exactly the singleton's current bar components.
        if (mComponentsInBar.isEmpty() == true) {
            mComponentsInBar.addAll(mUtils.getComponentsInBarArray());
        } else {
            mComponentsInBar.clear();
            mComponentsInBar.addAll(mUtils.getComponentsInBarArray());
        }

        adapter = new ComponentsAdapter(mComponentsInBar);

        Log.i("TOAST", mUtils.isViewToast() + "");
        // The deletion hint appears once: only when there is at least one row and the singleton's
        // flag is set, after which the flag is cleared so later instances of this fragment skip
        // it.
        if (adapter.isEmpty() == false && mUtils.isViewToast() == true) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.long_for_del), Toast.LENGTH_SHORT).show();
            mUtils.setViewToast(false);
        }

        initialMessage = getActivity().getString(R.string.what_in_my_bar);
        concMessage = getActivity().getString(R.string.nothing_in_my_bar);
        fullEmptyMessage = initialMessage + "\n" + concMessage;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // In a pager this page may already be resumed when it becomes the visible one; calling
        // onResume here reloads the list at that moment instead of waiting for the next lifecycle
        // resume.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pages that are resumed but off-screen skip the reload; setUserVisibleHint triggers it
        // once they are shown.
        if (!getUserVisibleHint()) {
            return;
        }
        // Reloads from the singleton so changes it received while this page was away appear.
        adapter.updateComponentsInBarList(mUtils.getComponentsInBarArray());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View currentView =
                inflater.inflate(R.layout.my_bar_main_fragment_layout, parent, false);

        TextView whatInMyBar = currentView.findViewById(R.id.text_view_what_in_my_bar);
        whatInMyBar.setTextColor(mColors.getMainColor());
        // Only the empty case is set here; otherwise the layout's own text stays until
        // updateComponentsInBarList sets initialMessage.
        if (adapter.isEmpty()) {
            whatInMyBar.setText(fullEmptyMessage);
        }
        ListView listView = currentView.findViewById(android.R.id.list);
        listView.setAdapter(adapter);

        // Register the ListView for Context menu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Multi-choice modal mode starts an action mode on long press and lets several rows be
            // checked at once; the listener below supplies the delete menu for it.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_del:
                            // Checked positions are read against the adapter's rows as they were
                            // before any removal, since the adapter is reloaded only after the
                            // loop. For 3 rows with 0 and 2 checked, i runs 2, 1, 0 and removes
                            // the components at 2 and 0.
                            int i = adapter.getCount() - 1;
                            while (i >= 0) {
                                if (getListView().isItemChecked(i)) {
                                    CocktailsComponent component = adapter.getItem(i);
                                    // Each component is dropped from the singleton's bar list and
                                    // also has its in-bar flag set to false there.
                                    mUtils.removeComponentInBarFromList(component);
                                    mUtils.changeInBarComponentInList(component, false);
                                }
                                i--;
                            }
                            // Finishing the action mode clears the checked states; the reload
                            // afterward shows the remaining rows, or the empty message if none
                            // remain.
                            actionMode.finish();
                            adapter.updateComponentsInBarList(mUtils.getComponentsInBarArray());
                            return true;
                        default:
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    MenuInflater inflater = actionMode.getMenuInflater();
                    inflater.inflate(R.menu.menu_delete, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    // Returning false tells the framework the menu was not changed.
                    return false;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode actionMode,
                                                      int i, long l, boolean checked) {

                }
            });

        } else {
            // Before Honeycomb, rows are deleted one at a time through the long-press context menu
            // handled by onCreateContextMenu and onContextItemSelected.
            registerForContextMenu(listView);
        }

        return currentView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info belongs to the list row that was long-pressed, so its position indexes the
        // adapter directly.
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        switch (item.getItemId()) {
            case R.id.menu_item_del:
                CocktailsComponent component = adapter.getItem(position);
                mUtils.removeComponentInBarFromList(component);
                mUtils.changeInBarComponentInList(component, false);
                adapter.updateComponentsInBarList(mUtils.getComponentsInBarArray());
                return true;
            default:
                // Items from other menus go to the default handling.
                return super.onContextItemSelected(item);
        }
    }


    /**
     * Inner class, so rows use the fragment's activity and colours; its data is the fragment's
     * mComponentsInBar list.
     */
    public class ComponentsAdapter extends ArrayAdapter<CocktailsComponent> {
        public ComponentsAdapter(ArrayList<CocktailsComponent> components) {
            super(getActivity(), 0, components);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; every field of a
            // recycled row is set again below, so no old value carries over.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.liv_components_my_bar, null);
            }

            // The coloured bar is optional in the row layout, hence the null check.
            View v = convertView.findViewById(R.id.work_bar_in_list_view);
            if (v != null) {
                v.setBackgroundColor(mColors.getMainColor());
            }

            CocktailsComponent c = getItem(position);

            String name = c.getName();
            TextView titleTextView =
                    convertView.findViewById(R.id.title_view);
            titleTextView.setText(name);
            titleTextView.setTextColor(mColors.getDarkColor());

            ImageView imageView = convertView.findViewById(R.id.icon_view);
            String fileName = c.getImagePath();
            Drawable drawable = null;
            try {
                // The asset name is the image path plus ".png", e.g. "lime" opens "lime.png". If
                // the asset is missing, a log line is written and the row shows no image.
                InputStream is = getActivity().getAssets().open(fileName + ".png");
                drawable = Drawable.createFromStream(is, null);
                is.close();
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                Log.i("Load image from asset", "something going wrong");
                imageView.setImageDrawable(null);
            }

            return convertView;
        }

        /**
         * Refills the shared backing list, notifies the list view, then updates the header. The
         * header is found through the activity, so this must run while the fragment's view is
         * attached; deleting the last row, for example, leaves the adapter empty and the header
         * shows fullEmptyMessage.
         */
        public void updateComponentsInBarList(ArrayList<CocktailsComponent> components) {
            mComponentsInBar.clear();
            mComponentsInBar.addAll(components);
            notifyDataSetChanged();

            TextView whatInMyBar = getActivity().findViewById(R.id.text_view_what_in_my_bar);
            if (this.isEmpty()) {
                whatInMyBar.setText(fullEmptyMessage);
            } else {
                whatInMyBar.setText(initialMessage);
            }
            // Centering is applied on every reload, for both messages.
            whatInMyBar.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
