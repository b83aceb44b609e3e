package androidx.cardview;

public final class R {
   private R(){

   }

   public static final class attr{
       public static final int cardBackgroundColor = 2130903183;
       public static final int cardCornerRadius;
       public static final int cardElevation;
       public static final int cardMaxElevation;
       public static final int cardPreventCornerOverlap;
       public static final int cardUseCompatPadding;
       public static final int cardViewStyle;
       public static final int contentPadding;
       public static final int contentPaddingBottom;
       public static final int contentPaddingLeft;
       public static final int contentPaddingRight;
       public static final int contentPaddingTop;

       private attr(){

       }

       static {
           cardViewStyle = 2130903190;
           cardCornerRadius = 2130903184;
           cardElevation = 2130903185;
           cardMaxElevation = 2130903187;
           cardPreventCornerOverlap = 2130903188;
           cardUseCompatPadding = 2130903189;
           contentPadding = 2130903310;
           contentPaddingBottom = 2130903311;
           contentPaddingLeft = 2130903313;
           contentPaddingRight = 2130903314;
           contentPaddingTop = 2130903316;
       }




   }

    public static final class color {
        public static final int cardview_dark_background = 2131034171;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;

        private color() {
        }

        static {
            cardview_light_background = 2131034172;
            cardview_shadow_end_color = 2131034173;
            cardview_shadow_start_color = 2131034174;
        }
    }

    public static final class dimen{
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131099733;
        public static final int cardview_default_radius = 2131099734;

        private dimen(){

        }
        static {
            cardview_compat_inset_shadow = 2131099732;
        }

    }

    public static final class style{
        public static final int Base_CardView = 2131886099;
        public static final int CardView;
        public static final int CardView_Dark = 2131886369;
        public static final int CardView_Light = 2131886370;

        private style(){

        }
        static {
            CardView = 2131886368;
        }

    }

   public static final class styleable{
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius;
        public static final int CardView_cardElevation;
        public static final int CardView_cardMaxElevation;
        public static final int CardView_cardPreventCornerOverlap;
        public static final int CardView_cardUseCompatPadding;
        public static final int CardView_contentPadding;
        public static final int CardView_contentPaddingBottom;
        public static final int CardView_contentPaddingLeft;
        public static final int CardView_contentPaddingRight;
        public static final int CardView_contentPaddingTop;
        public static final int[] CardView;

        private styleable(){

        }

        static {
            CardView = new int[]{16843071, 16843072, 2130903183, 2130903184, 2130903185, 2130903187, 2130903188, 2130903189, 2130903310, 2130903311, 2130903313, 2130903314, 2130903316};
            CardView_cardCornerRadius = 3;
            CardView_cardElevation = 4;
            CardView_cardMaxElevation = 5;
            CardView_cardPreventCornerOverlap = 6;
            CardView_cardUseCompatPadding = 7;
            CardView_contentPadding = 8;
            CardView_contentPaddingBottom = 9;
            CardView_contentPaddingLeft = 10;
            CardView_contentPaddingRight = 11;
            CardView_contentPaddingTop = 12;
        }
    }
}
