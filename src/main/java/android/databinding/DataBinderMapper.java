/*
 * Maps layout resource ids and view tags to binding classes for the data binding library.
 * getLayoutId turns a root view's tag string into a layout id by switching on the tag's hashCode
 * and then confirming the match with equals. getDataBinder takes that layout id and calls the
 * matching binding class's static bind with the view and component. convertBrIdToString maps a BR
 * property id back to its name through a fixed array whose order matches BR's values. The class
 * holds no mutable state, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {}

    /**
     * Returns a new binding for the single root view of the given layout, or null when layoutId is
     * none of the listed layouts, so callers must handle null. The view and component go straight
     * to the binding's bind; for example activity_welcome is handled by
     * ActivityWelcomeBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
                case  com.bratatra.cotyforyou.R.layout.activity_welcome:
                    return com.bratatra.cotyforyou.databinding.ActivityWelcomeBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_about_us:
                    return com.bratatra.cotyforyou.databinding.FragmentAboutUsBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_archive:
                    return com.bratatra.cotyforyou.databinding.FragmentArchiveBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_contacts:
                    return com.bratatra.cotyforyou.databinding.FragmentContactsBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_home_training:
                    return com.bratatra.cotyforyou.databinding.FragmentHomeTrainingBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_pill_detail:
                    return com.bratatra.cotyforyou.databinding.FragmentPillDetailBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_pills:
                    return com.bratatra.cotyforyou.databinding.FragmentPillsBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_social:
                    return com.bratatra.cotyforyou.databinding.FragmentSocialBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_social_new_image:
                    return com.bratatra.cotyforyou.databinding.FragmentSocialNewImageBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_social_new_post:
                    return com.bratatra.cotyforyou.databinding.FragmentSocialNewPostBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_social_new_video:
                    return com.bratatra.cotyforyou.databinding.FragmentSocialNewVideoBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_trademarks:
                    return com.bratatra.cotyforyou.databinding.FragmentTrademarksBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_training:
                    return com.bratatra.cotyforyou.databinding.FragmentTrainingBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_training_detail:
                    return com.bratatra.cotyforyou.databinding.FragmentTrainingDetailBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_training_feedback:
                    return com.bratatra.cotyforyou.databinding.FragmentTrainingFeedbackBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_training_questions:
                    return com.bratatra.cotyforyou.databinding.FragmentTrainingQuestionsBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.fragment_twenty_questions:
                    return com.bratatra.cotyforyou.databinding.FragmentTwentyQuestionsBinding.bind(view, bindingComponent);
                case  com.bratatra.cotyforyou.R.layout.view_title:
                    return com.bratatra.cotyforyou.databinding.ViewTitleBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for an
        // unknown tag, since Android layout resource ids are never 0.
        return null;
    }

    /**
     * Returns null for every layoutId and every array, so a set of several root views cannot be
     * bound through this mapper.
     */
    ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Converts a root tag of the form layout/<name>_0 into its layout id; null and unrecognised
     * tags both give 0, the same no-match value as the fall-through at the end.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on the int hash avoids comparing the tag against every string. Each case still
        // calls equals because different strings can share a hashCode, and a mismatch breaks out
        // to return 0. Example: "layout/view_title_0" lands in its case, equals holds, and
        // view_title's id is returned; a tag with another suffix such as _1 either fails equals or
        // matches no case, and yields 0.
        final int code = tag.hashCode();
        switch(code) {
            case -1968992460: {
                if(tag.equals("layout/view_title_0")) {
                    return  com.bratatra.cotyforyou.R.layout.view_title;
                }
                break;
            }
            case -1898447647: {
                if(tag.equals("layout/fragment_pills_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_pills;
                }
                break;
            }
            case -1742622933: {
                if(tag.equals("layout/fragment_about_us_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_about_us;
                }
                break;
            }
            case -1413480381: {
                if(tag.equals("layout/fragment_training_questions_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_training_questions;
                }
                break;
            }
            case -1314738872: {
                if(tag.equals("layout/fragment_social_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_social;
                }
                break;
            }
            case -1274164808: {
                if(tag.equals("layout/fragment_social_new_post_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_social_new_post;
                }
                break;
            }
            case -888322827: {
                if(tag.equals("layout/fragment_training_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_training;
                }
                break;
            }
            case -118721839: {
                if(tag.equals("layout/fragment_training_feedback_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_training_feedback;
                }
                break;
            }
            case -112965286: {
                if(tag.equals("layout/fragment_twenty_questions_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_twenty_questions;
                }
                break;
            }
            case -406299: {
                if(tag.equals("layout/fragment_social_new_video_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_social_new_video;
                }
                break;
            }
            case 449517405: {
                if(tag.equals("layout/fragment_training_detail_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_training_detail;
                }
                break;
            }
            case 478017729: {
                if(tag.equals("layout/fragment_home_training_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_home_training;
                }
                break;
            }
            case 594998494: {
                if(tag.equals("layout/fragment_pill_detail_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_pill_detail;
                }
                break;
            }
            case 969949288: {
                if(tag.equals("layout/activity_welcome_0")) {
                    return  com.bratatra.cotyforyou.R.layout.activity_welcome;
                }
                break;
            }
            case 1261609518: {
                if(tag.equals("layout/fragment_contacts_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_contacts;
                }
                break;
            }
            case 1279737801: {
                if(tag.equals("layout/fragment_archive_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_archive;
                }
                break;
            }
            case 1458743749: {
                if(tag.equals("layout/fragment_social_new_image_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_social_new_image;
                }
                break;
            }
            case 1855621117: {
                if(tag.equals("layout/fragment_trademarks_0")) {
                    return  com.bratatra.cotyforyou.R.layout.fragment_trademarks;
                }
                break;
            }
        }
        return 0;
    }
    /**
     * Returns the property name for a BR id, e.g. BR.title = 4 gives sKeys[4] = "title". Ids below
     * 0 or at least the array length, 7 here, return null instead of throwing an index exception.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Holder class: Java initialises it only when convertBrIdToString first reads sKeys, so the
     * array is built on first use. Entry order must stay in step with the BR constants, because
     * the id is used directly as the index.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"bgColor"
            ,"textColor"
            ,"textSize"
            ,"title"
            ,"trainingModuleTitle"
            ,"trainingTitle"};
    }
}
