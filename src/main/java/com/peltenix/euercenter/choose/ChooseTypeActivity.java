/*
 * Screen where the user picks sub-categories, grouped under top-level tabs, and saves them. The
 * launch extra "source" picks the flow: 0 loads only the full type tree, and any other value first
 * loads the user's saved choices and then the tree. After the tree loads, refreshTabs marks the
 * saved entries and counts them per parent for the tab badges. Tapping a grid cell toggles its
 * flag, adds or removes a TypeData in chosenTypes and in the selected strip at matching indexes,
 * and moves the parent's badge by one. Submitting saves chosenTypes; for non-zero source the list
 * is also returned as the activity result before finishing.
 */
package com.peltenix.euercenter.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.net.data.TypeAllData;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.euercenter.choose.net.data.TypeSubData;
import com.peltenix.euercenter.choose.type.TypeRepository;
import com.peltenix.euercenter.choose.type.TypeSetRepository;
import com.peltenix.euercenter.choose.view.TypeTabLayout;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.util.CustomToast;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.LoadingButtonView;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeActivity extends BaseFragmentActivity {
  private RecyclerView subTypeList;
  private RecyclerView selectedList;
  private TextView skipView;
  /**
   * Full type tree from the server; tab positions index into it, and each entry's chooseNumber
   * feeds its tab badge.
   */
  private ArrayList<TypeAllData> allTypes = new ArrayList<>();
  private LoadingButtonView loadingButton;
  private BaseTitleView titleView;
  private LinearLayout myTypeLayout;
  private SelectedTypeAdapter selectedAdapter;
  private SubTypeAdapter subTypeAdapter;
  private CommonLoading loadingView;
  private TypeTabLayout tabLayout;
  /**
   * Index of the tab whose sub-types fill the grid; set by the tab callback and used by
   * updateChooseNumber for the badge.
   */
  private int currentTab;
  // list for save all the data which choose last
  private ArrayList<TypeData> chosenTypes = new ArrayList<>();
  /**
   * Created on the first submit so its callback is registered once; later submits reuse it.
   */
  private TypeSetRepository typeSaver;
  /**
   * Launch mode read in setupViews, defaulting to 1; 0 hides the back button, shows skip, skips
   * loading saved choices and returns no result.
   */
  private int source =1;

  /**
   * Finds the top-level type with this id and moves its count by one, then stops. The badge
   * redrawn is the current tab's, since the toggled cell always comes from the grid of the shown
   * tab. With no match, nothing changes.
   */
  private void updateChooseNumber(long id, boolean increase) {
    if (StringUtils.isNotEmpty(allTypes)) {
      for (int j = 0; j < allTypes.size(); j++) {
        TypeAllData currentType = allTypes.get(j);
        if (currentType.getIndustryCategoryId() == id) {
          int number = currentType.getChooseNumber();
          if (increase) {
            number++;
          } else {
            number--;
          }
          currentType.setChooseNumber(number);
          tabLayout.updateTabBadge(currentTab, currentType.getChooseNumber());
          return;
        }
      }
    }
  }
  /**
   * The caller's source value is read back in setupViews.
   */
  public static void start(Context context,int source) {
    Intent intent = new Intent(context, ChooseTypeActivity.class);
    intent.putExtra("source",source);
    context.startActivity(intent);
  }

  /**
   * On success the tree replaces allTypes, and refreshTabs marks already chosen entries before the
   * grid is notified. On failure the spinner is hidden and the error shown, and the tabs stay
   * empty.
   */
  private void loadAllTypes() {
    TypeRepository repository = new TypeRepository();
    repository.loadAllTypes(new TypeRepository.TypeAllCallback() {
      @Override
      public void onSuccess(List<TypeAllData> data) {
        loadingView.setVisibility(View.GONE);
        allTypes.clear();
        allTypes.addAll(data);
        refreshTabs();
        subTypeAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(String error) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(ChooseTypeActivity.this, error);
      }
    });
  }

  /**
   * Chains the two loads: saved choices come first so that refreshTabs can mark them once
   * loadAllTypes finishes. A failure here ends the chain, so the tree is never loaded.
   */
  private void loadChosenTypes() {
    TypeRepository repository = new TypeRepository();
    repository.loadTypes(new TypeRepository.TypeCallback() {
      @Override
      public void onSuccess(List<TypeData> data) {
        chosenTypes.clear();
        chosenTypes.addAll(data);
        // setItems takes an ArrayList, so the list given to the callback is cast to one.
        selectedAdapter.setItems((ArrayList<TypeData>) data);
        updateMyTypeVisibility();
        loadAllTypes();
      }

      @Override
      public void onFailure(String error) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(ChooseTypeActivity.this, error);
      }
    });
  }

  private void setupViews() {
    source = getIntent().getIntExtra("source",1);
    // Both branches hide the "my types" row at first; updateMyTypeVisibility shows it once
    // something is chosen.
    if (source==0) {
      titleView.hideBackButton();
      myTypeLayout.setVisibility(View.GONE);
      skipView.setVisibility(View.VISIBLE);
    }else {
      myTypeLayout.setVisibility(View.GONE);
      skipView.setVisibility(View.GONE);
    }
    // Set up my type list
    selectedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    selectedAdapter = new SelectedTypeAdapter();
    selectedList.setAdapter(selectedAdapter);
    // Set up sub type list
    subTypeList.setLayoutManager(new GridLayoutManager(this, 3));
    subTypeAdapter = new SubTypeAdapter();
    subTypeList.setAdapter(subTypeAdapter);
    subTypeAdapter.setListener(new SubTypeAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // The flag is flipped first, and the new value then decides whether to add or remove.
        TypeSubData currentData = subTypeAdapter.getItem(position);
        currentData.setChoose(!currentData.isChoose());
        boolean newState = currentData.isChoose();
        Logger.log("allTypes " + allTypes);
        if (newState) {
          // select the current data
          TypeData tempData = new TypeData();
          tempData.setCategory2Name(currentData.getIndustryCategoryName());
          tempData.setCategory2Icon(currentData.getIndustryCategoryIcon());
          tempData.setCategory2Id(currentData.getIndustryCategoryId());
          tempData.setCategory1Id(currentData.getParentCategoryId());
          chosenTypes.add(tempData);
          selectedAdapter.addItem(tempData);
        } else {
          // remove the current data from selected data
          long id = currentData.getIndustryCategoryId();
          // The same index is removed from both lists because the selected adapter's items mirror
          // chosenTypes in order.
          for (int j = 0; j < chosenTypes.size(); j++) {
            if (id == chosenTypes.get(j).getCategory2Id()) {
              chosenTypes.remove(j);
              selectedAdapter.removeItem(j);
            }
          }
        }
        // update big type numble and visibility
        updateChooseNumber(currentData.getParentCategoryId(), newState);
        updateMyTypeVisibility();
        // refresh
        subTypeAdapter.notifyItemChanged(position);
      }
    });
    loadingButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The spinner stays until a TypeSetRepository callback hides it.
        loadingButton.showLoading();
        submitChoices();
      }
    });
    // Loading starts only now, because its callbacks use the adapters created above.
    loadData();
  }

  private void loadData() {
    // The spinner is hidden by whichever callback ends the load chain.
    loadingView.setVisibility(View.VISIBLE);
    if (source==0){
      loadAllTypes();
    }else {
      loadChosenTypes();
    }
  }

  /**
   * Must run before setupViews, which uses every field found here.
   */
  private void bindViews() {
    skipView=findViewById(R.id.tvSkip);
    subTypeList = findViewById(R.id.recycle);
    loadingButton = findViewById(R.id.loadingView);
    selectedList = findViewById(R.id.recycleChoose);
    titleView = findViewById(R.id.titleView);
    myTypeLayout =  findViewById(R.id.lineMyType);
    LinearLayout chooseTypeLayout = findViewById(R.id.lineTypeChoose);
    loadingView = findViewById(R.id.comLoading);
    tabLayout = findViewById(R.id.tabLayout);

    skipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leaves without saving and without setting a result.
        ChooseTypeActivity.this.finish();
      }
    });
    tabLayout.setViewCallback(new TypeTabLayout.TypeSelectListener() {
      @Override
      public void onTypeSelected(int position) {
        // Updated before the grid swap so that later badge updates target this tab. subTypeAdapter
        // is null until setupViews runs, hence the check; position must index allTypes, which
        // setTabData built the tabs from.
        currentTab = position;
        if (subTypeAdapter!=null){
          subTypeAdapter.setItems(allTypes.get(position).getSubIndustryCategory());
        }
      }
    });
  }


  /**
   * On success it hides the spinner, shows a success toast, sets the result for non-zero source
   * and finishes. On failure it only hides the spinners and shows the error, leaving the screen
   * open for another try.
   */
  private void submitChoices() {
    if (typeSaver == null) {
      typeSaver = new TypeSetRepository();
      typeSaver.track(new TypeSetRepository.TypeSetCallback() {
        @Override
        public void onSuccess() {
          loadingButton.hideLoading();
          CustomToast.show(ChooseTypeActivity.this, "类型选择成功", true);
          if (source != 0) {
            // send back the choose list
            Intent intent=new Intent();
            // An ArrayList matches the Serializable overload of putExtra, so each TypeData must be
            // serializable when the intent is sent.
            intent.putExtra("chooseList",chosenTypes);
            setResult(Activity.RESULT_OK,intent);
          }
          finish();
        }

        @Override
        public void onFailure(String error) {
          loadingButton.hideLoading();
          CustomToast.show(ChooseTypeActivity.this, error, false);
          loadingView.setVisibility(View.GONE);
        }
      });
    }
    typeSaver.saveTypes(chosenTypes);
  }

  /**
   * Shows the row and the strip together only when at least one type is chosen, e.g. 0 chosen
   * means both are GONE.
   */
  private void updateMyTypeVisibility() {
    int selection = chosenTypes.size() == 0 ? View.GONE : View.VISIBLE;
    myTypeLayout.setVisibility(selection);
    selectedList.setVisibility(selection);
  }

  // refresh tab data when chosen types preloaded
  private void refreshTabs() {
    if (allTypes == null) {
      return;
    }
    TypeAllData currentType;
    TypeSubData currentSubType;
    // For each saved choice, each parent whose id equals category 1 gets its count raised; the
    // first sub-type matching category 2 is flagged, and break parentLoop then moves on to the
    // next choice. Example: choices (10,101) and (10,102) give parent 10 a count of 2 and flag 101
    // and 102.
    for (int z = 0; z < chosenTypes.size(); z++) {
      TypeData currentChooseData = chosenTypes.get(z);
      if (currentChooseData != null) {
        long subId = currentChooseData.getCategory2Id();
        long parentId = currentChooseData.getCategory1Id();
        parentLoop:
        for (int i = 0; i < allTypes.size(); i++) {
          currentType = allTypes.get(i);
          if (currentType != null) {
            if (parentId == currentType.getIndustryCategoryId()) {
              currentType.setChooseNumber(currentType.getChooseNumber() + 1);
              if (StringUtils.isNotEmpty(currentType.getSubIndustryCategory())) {
                for (int j = 0; j < currentType.getSubIndustryCategory().size(); j++) {
                  currentSubType = currentType.getSubIndustryCategory().get(j);
                  if (currentSubType != null) {
                    if (subId == currentSubType.getIndustryCategoryId()) {
                      currentSubType.setChoose(subId == currentSubType.getIndustryCategoryId());
                      break parentLoop;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // set tab data after refresh done
    if (allTypes.size() < 1) {
      // hide tab layout
      tabLayout.setVisibility(View.GONE);
    } else {
      tabLayout.setTabData(allTypes);
    }
  }

  /**
   * Order matters: the layout must be set before bindViews finds views, and setupViews starts the
   * loading.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_login_choose_type_activity);
    StatusBarUtils.setStatusBarLightMode(this);
    bindViews();
    setupViews();
  }
}
