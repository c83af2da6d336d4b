/*
 * Shows a full-screen activity where upgrades are split into four tabbed grid pages by category.
 * crearAdapter builds one Upgrade per entry of a string array cached in AEngine. MyPagerAdapter
 * sorts those upgrades by categoria into four UpgradeAdapter3 instances indexed by the category
 * constants, and each MyFragment page shows one of them in a GridView. A click on any grid item
 * goes through the shared refrescar listener to refrescarAvanzado, which updates the money label,
 * can rebuild a tab's adapter and can reapply the tab styling. Leaving, by the back key or
 * back(View), goes through cerrar, which offers an interstitial ad at most once. The static ctx,
 * dineroTV and listaUpgrade fields are shared between the activity and its nested classes.
 */
package com.valtavel.airupgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import clases.Upgrade;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.adapters.UpgradeAdapter;
import com.valtavel.adapters.UpgradeAdapter3;
import com.valtavel.basura.SlidingTabLayout;
import com.valtavel.main.Func;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import config.AEngine;

import java.util.ArrayList;
import java.util.List;

public class Shop3 extends BaseDarActivity {
    MyPagerAdapter adapter;
    ViewPager myPager;
    SlidingTabLayout mTabs;
    public static UpgradeAdapter upgradeAdapter;
    public static List<Upgrade> listaUpgrade;
    /**
     * The four category constants double as indexes into MyPagerAdapter's adapters, fragments and
     * tabText arrays, so they must stay 0 to 3; an upgrade whose categoria is none of them, such
     * as CAT_NOCAT, matches no case in crearAdapters and appears on no tab.
     */
    public static final int CAT_MEJORAS = 0;
    public static final int CAT_MENUS = 1;
    public static final int CAT_GRAFICOS = 2;
    public static final int CAT_MISCELANEO = 3;
    public static final int CAT_NOCAT = -1;
    public static TextView dineroTV;
    private InterstitialAd interstitial;
    /**
     * Cleared on the first cerrar call, so the interstitial is offered at most once per activity
     * instance.
     */
    private boolean mostrarAnuncio = true;
    Activity hostActivity;
    public static Context ctx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTipo(1);
        // The no-title request comes before super.onCreate and setContentView, because Android
        // rejects requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop3);

        // ctx must be assigned before MyPagerAdapter is built below, because its constructor hands
        // the static ctx to every UpgradeAdapter3 it creates.
        ctx = this;

        myPager = (ViewPager) findViewById(R.id.pager);
        dineroTV = (TextView) findViewById(R.id.dinero);

        myPager.setCurrentItem(0);
        // Fills the static listaUpgrade; the pager adapter's constructor calls crearAdapter again,
        // which replaces listaUpgrade with the list it then sorts into tabs.
        crearAdapter();
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        myPager.setAdapter(adapter);

        mTabs = (SlidingTabLayout) findViewById(R.id.tabs);
        mTabs.setDistributeEvenly(true);

        // Initialize and load an interstitial ad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.banner_intersticial_shop_id));
        interstitial.loadAd(Func.pedirAnuncio());
        // Only a network error triggers another load request; with any other error code the ad
        // stays unloaded and cerrar falls through to the default back action.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    interstitial.loadAd(Func.pedirAnuncio());
                }
            }

            @Override
            public void onAdClosed() {
                ((Activity) AEngine.ctx).finish();
            }
        });
        mTabs.setViewPager(myPager);

        // At SPRITE_SHOP 6 or more the tab strip gets the Divisor color for indicator and divider
        // plus the stroke_tab background; at 7 or more the money label gets that background too.
        // refrescarAvanzado repeats both steps.
        if (AEngine.SPRITE_SHOP >= 6) {
            // Poner el color que les doy al indicador
            mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.Divisor);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.Divisor);
                }
            });
            mTabs.setBackgroundResource(R.drawable.stroke_tab);
            mTabs.ponerColor();

        }

        if (AEngine.SPRITE_SHOP >= 7) {
            dineroTV.setBackgroundResource(R.drawable.stroke_tab);
        }
        AEngine.darContexto(this);
        // MATAR is cleared here and set again in onPause; onResume does not clear it.
        AEngine.MATAR = false;
        // Each onCreate with LOGROS at 5 or more calls aumentarContadorLogro(1, 1) once, so a
        // recreated activity, for example after rotation, calls it again.
        if(AEngine.LOGROS >= 5){
            AEngine.aumentarContadorLogro(1,1);
        }
    }

    /**
     * On the first call a loaded interstitial is shown and the activity is closed later in
     * onAdClosed; if nothing is loaded, it goes straight to the default back action. Every later
     * call goes straight back, since mostrarAnuncio is already false.
     */
    public void cerrar() {
        if (mostrarAnuncio) {
            mostrarAnuncio = false;
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        cerrar();
    }

    @Override
    public void onResume() {
        super.onResume();

        ctx = this;
        // Refreshes the label on every return to the screen, so a DINERO of 250 shows "250$" even
        // if it changed elsewhere.
        dineroTV.setText(Integer.toString(AEngine.DINERO) + "$");

    }

    @Override
    public void onPause() {
        super.onPause();
        AEngine.MATAR = true;

    }

    public static class MyFragment extends Fragment {

        GridView gridView;
        // Necesito esto para refrescar el gridview
        public UpgradeAdapter3 adapter;

        /**
         * position is not stored; MyPagerAdapter.getItem assigns the page's adapter right after
         * this returns, and that must happen before onCreateView reads it.
         */
        public static MyFragment getInstance(int position) {
            MyFragment myFragment = new MyFragment();

            return myFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.shop3_viewpager, container, false);

            gridView = (GridView) layout.findViewById(R.id.gridView1);
            // adapter is already set here because getItem assigns it before the fragment's view is
            // created.
            gridView.setAdapter(adapter);

            if (AEngine.SPRITE_SHOP >= 7) {
                gridView.setBackgroundResource(R.drawable.stroke_tab);

            }

            return layout;
        }

        /**
         * Called from refrescarAvanzado after an adapter is rebuilt; gridView only exists once
         * onCreateView has run for this page.
         */
        public void actualizarAdapterGridView(UpgradeAdapter3 adapter) {
            gridView.setAdapter(adapter);
        }

        public void actualizarFondoGridView() {

            gridView.setBackgroundResource(R.drawable.stroke_tab);

        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Entries fill in only as getItem is called for a page and stay null until then, hence the
         * null checks in refrescarAvanzado.
         */
        MyFragment[] fragments = new MyFragment[4];
        List<Upgrade> listaCompleta;
        UpgradeAdapter3[] adapters;
        String[] tabText = new String[4];
        // Every tab's adapter, a rebuilt one too, refreshes the screen after a purchase.
        UpgradeAdapter3.OnItemClickListener refrescar = new UpgradeAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(Upgrade upgrade, int position) {
                refrescarAvanzado(upgrade, position);
            }
        };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

            // Titles are indexed by category constant, so tab 0 is CAT_MEJORAS, tab 1 CAT_MENUS,
            // tab 2 CAT_GRAFICOS and tab 3 CAT_MISCELANEO.
            tabText[Shop3.CAT_GRAFICOS] = " 贴图 ";
            tabText[Shop3.CAT_MENUS] = "   菜单   ";
            tabText[Shop3.CAT_MEJORAS] = "  游戏  ";
            tabText[Shop3.CAT_MISCELANEO] = "  其他  ";

            crearAdapters(ctx);

        }

        @Override
        public Fragment getItem(int position) {

            MyFragment myFragment = MyFragment.getInstance(position);
            // Pages and adapters share indexes: page 2 gets adapters[CAT_GRAFICOS].
            myFragment.adapter = adapters[position];
            fragments[position] = myFragment;
            return myFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabText[position];
        }

        @Override
        public int getCount() {
            return 4;
        }

        private void crearAdapters(final Context ctx) {
            adapters = new UpgradeAdapter3[4];
            List<Upgrade> lista0 = new ArrayList<Upgrade>();
            List<Upgrade> lista1 = new ArrayList<Upgrade>();
            List<Upgrade> lista2 = new ArrayList<Upgrade>();
            List<Upgrade> lista3 = new ArrayList<Upgrade>();

            // Crear lo que viene ya
            listaCompleta = crearAdapter();

            // An upgrade with categoria 2 (CAT_GRAFICOS) goes into lista0, which becomes
            // adapters[2]; the lista numbers differ from the category numbers, but the adapter
            // indexes match them.
            for (Upgrade upgrade : listaCompleta) {
                switch (upgrade.categoria) {
                    case CAT_GRAFICOS:
                        lista0.add(upgrade);
                        break;
                    case CAT_MENUS:
                        lista1.add(upgrade);
                        break;
                    case CAT_MEJORAS:
                        lista2.add(upgrade);
                        break;
                    case CAT_MISCELANEO:
                        lista3.add(upgrade);
                        break;
                }
            }

            // En base a las listas, podre hacer los adapter
            adapters[CAT_GRAFICOS] = new UpgradeAdapter3(ctx, lista0);
            adapters[CAT_MENUS] = new UpgradeAdapter3(ctx, lista1);
            adapters[CAT_MEJORAS] = new UpgradeAdapter3(ctx, lista2);
            adapters[CAT_MISCELANEO] = new UpgradeAdapter3(ctx, lista3);

            for (int i = 0; i < 4; i++) {
                adapters[i].setOnItemClickListener(refrescar);
            }
        }

        /**
         * Rebuilds only one tab's adapter from the full list, with the same click listener as
         * crearAdapters sets.
         */
        public void recrearAdapaterPorCategoria(int categoria) {
            // categoria is used as an index into adapters, so it must be 0 to 3; the new list
            // keeps the order of listaCompleta, that is, the index order of the upgrades array.
            List<Upgrade> lista = new ArrayList<Upgrade>();
            for (Upgrade upgrade : listaCompleta) {
                if (upgrade.categoria == categoria)
                    lista.add(upgrade);
            }
            adapters[categoria] = new UpgradeAdapter3(ctx, lista);
            adapters[categoria].setOnItemClickListener(refrescar);
        }

        /**
         * Runs after any item click on any tab. When the upgrade has a dependency, its category's
         * adapter is rebuilt and every page that exists is handed its current adapter again, so
         * the rebuilt adapter replaces the old one on its grid.
         */
        public void refrescarAvanzado(Upgrade upgrade, int pos) {

            if (upgrade.hasDepedency) {
                recrearAdapaterPorCategoria(upgrade.categoria);
                for (int i = 0; i < fragments.length; i++) {
                    if (fragments[i] != null)
                        fragments[i].actualizarAdapterGridView(adapters[i]);

                }
            }
            dineroTV.setText(Integer.toString(AEngine.DINERO) + "$");
            // After a rebuild this notifies the new adapter, which is already set on its grid.
            adapters[upgrade.categoria].notifyDataSetChanged();

            // Ahora lo que tengo que hacer es ver que toque y si es para tema claro/oscuro lo aplica
            // segun el item tocado
            if (upgrade.id == 13) {
                if (AEngine.SPRITE_SHOP >= 6) {
                    // Poner el color que les doy al indicador
                    mTabs.setBackgroundResource(R.drawable.stroke_tab);
                    mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                        @Override
                        public int getIndicatorColor(int position) {
                            return getResources().getColor(R.color.Divisor);
                        }

                        @Override
                        public int getDividerColor(int position) {
                            return getResources().getColor(R.color.Divisor);
                        }
                    });
                    mTabs.ponerColor();
                }

                if (AEngine.SPRITE_SHOP >= 7) {
                    dineroTV.setBackgroundResource(R.drawable.stroke_tab);
                    // Pages that already exist get the grid background here; pages created later
                    // pick it up in onCreateView.
                    for (int i = 0; i < fragments.length; i++) {
                        if (fragments[i] != null)
                            fragments[i].actualizarFondoGridView();
                    }
                }
            }

        }

    }

    public List<Upgrade> crearAdapter() {
        // Each call creates a new list and replaces the static listaUpgrade with it.
        listaUpgrade = new ArrayList<Upgrade>();

        // The string array is loaded once and cached in AEngine; AEngine.ctx is given this
        // activity's ctx only when it is null, so a context set elsewhere is kept.
        if (AEngine.upgrades == null) {
            if (AEngine.ctx == null)
                AEngine.ctx = ctx;
            AEngine.upgrades = AEngine.ctx.getResources().getStringArray(R.array.upgradesS);
        }

        // One Upgrade per array entry, built from its index: 12 entries give Upgrade(0) through
        // Upgrade(11).
        for (int i = 0; i <= (AEngine.upgrades.length - 1); i++) {
            Upgrade upgrade = new Upgrade(i);
            listaUpgrade.add(upgrade);
        }
        return listaUpgrade;
    }

    public void back(View v) {
        // Uses the same path as the back key, so the ad logic applies to both.
        cerrar();
    }

}
