package com.dtk.lib_base.entity;

/**
 * The server's reading of a clipboard text (list/unpack-kouling): type 1 with the goods it names
 * (or none), type 2 with the jump of a cut-price link.
 */
public class SearchProData {

    private int type;
    private SearchDialogGoodsBean goods_info;
    private JumpBean jump;

    public int getType() {
        return type;
    }

    public SearchDialogGoodsBean getGoods_info() {
        return goods_info;
    }

    public JumpBean getJump() {
        return jump;
    }

    public static class SearchDialogGoodsBean {

        private String goods_id;
        private String id;
        private String image;
        private String title;
        /**
         * Primitive, so an absent price reads as 0.
         */
        private double price;
        /**
         * A Number, so the coupon can be whole or decimal; ConfirmDialog reads it as a double.
         */
        private Number coupon_value;
        private String origin;

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public Number getCoupon_value() {
            return coupon_value;
        }

        public String getOrigin() {
            return origin;
        }
    }
}
