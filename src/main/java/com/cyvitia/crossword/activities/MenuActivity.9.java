package com.cyvitia.crossword.activities;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obvevia.iap.DataWrappers;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private TextView txtUserCoins;

    /**
     * Builds the in-app purchase listener, which records each purchased product and credits
     * coins, gems or energy for it.
     */
    private PurchaseServiceListener getListener() {
        PurchaseServiceListener listener = new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchase) {

                if(CrosswordApplication.SKU_COINS_1.equals("no_data")) CrosswordApplication.updateSkyies(MenuActivity.this);
                if(!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_1)) {
                        saveInapp(15, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                purchase.getSku(), "consumable", purchase.component10(),
                                purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 15),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_2)) {
                            saveInapp(16,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 16),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_3)) {
                            saveInapp(17,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 17),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_4)) {
                            saveInapp(18,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 18),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_5)) {
                            saveInapp(19,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 19),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_6)) {
                            saveInapp(20,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 20),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_7)) {
                            saveInapp(14,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 14),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    } else {
                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_8)) {
                                saveInapp(21,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 21),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_9)) {
                                saveInapp(22,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 22),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_10)) {
                                saveInapp(23,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 23),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_11)) {
                                saveInapp(24,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 24),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_12)) {
                                saveInapp(25,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 25),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_13)) {
                                saveInapp(26,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 26),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_14)) {
                                saveInapp(27,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 27),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_15)) {
                                saveInapp(28,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 28),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_29)) {
                                saveInapp(29,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 29),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_30)) {
                                saveInapp(30,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 30),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_31)) {
                                saveInapp(31,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 31),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_32)) {
                                saveInapp(32,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 32),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_33)) {
                                saveInapp(33,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 33),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_34)) {
                                saveInapp(34,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 34),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_35)) {
                                saveInapp(35,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 35),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_36)) {
                                saveInapp(36,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 36),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_37)) {
                                saveInapp(37,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 37),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_38)) {
                            saveInapp(38,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                long newTimer = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this);
                                SaveDataHelper.setEnergy6hTimer(MenuActivity.this, newTimer);
                                new RequestsHelper(MenuActivity.this).postEnergy6hTime(Utils.getUserId(MenuActivity.this)+"", newTimer+"");
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_39)) {
                                saveInapp(39,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setEnergySize(6, MenuActivity.this);
                                SaveDataHelper.setEnergyCount(6, MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_40)) {
                                saveInapp(40,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 40),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_41)) {
                                saveInapp(41,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 41),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_42)) {
                                saveInapp(42,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 42),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_43)) {
                                saveInapp(43,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 43),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_44)) {
                                saveInapp(44,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 44),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_45)) {
                                saveInapp(45,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 45),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_46)) {
                                saveInapp(46,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 46),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_47)) {
                                saveInapp(47,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 47),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_48)) {
                                saveInapp(48,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 48),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_49)) {
                                saveInapp(49,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 49),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_50)) {
                                saveInapp(50,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 50),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_51)) {
                                saveInapp(51,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 51),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_52)) {
                                saveInapp(52,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 52),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_53)) {
                                saveInapp(53,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 53),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54)) {
                                saveInapp(54,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 54),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54_2)) {
                                saveInapp(13,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 13),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_55)) {
                                saveInapp(55,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 55),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_56)) {
                                saveInapp(56,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 56),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_57)) {
                                saveInapp(57,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 57),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_58)) {
                                saveInapp(58,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 58),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_59)) {
                                saveInapp(59,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 59),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_60)) {
                                saveInapp(60,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 60),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_61)) {
                                saveInapp(61,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 61),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_62)) {
                                saveInapp(62,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 62),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_63)) {
                                saveInapp(63,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 63),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_64)) {
                                saveInapp(64,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 64),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_65)) {
                                saveInapp(65,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 65),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_66)) {
                                saveInapp(66,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 66),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                txtUserCoins.setText(""+SaveDataHelper.getCoinsCount(MenuActivity.this));
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                onProductPurchased(purchaseInfo);
            }

            @Override
            public void onPricesUpdated(@NotNull Map iapKeyPrices) {

            }


        };
        return listener;
    }
}
