/*
 * Holds a bill's fee information: a description, free-text expense info and a remark, plus a list
 * of fee lines. Each fee line is an ExpensesListBean with amount, currency, name, remark and
 * serial number. Amounts are kept as strings, and getDoubleAmount is the one place they are turned
 * into numbers.
 */
package com.belvolio.logistics.server.Entity;

import java.util.List;

public class ChangeableBillFeeBean {

    private String description;
    private String expensesInfo;
    /**
     * Null until setExpensesList is called; the list reference is stored and returned as is.
     */
    private List<ExpensesListBean> expensesList;
    private String remark;

    public String getDescription() {
        return description;
    }

    public String getExpensesInfo() {
        return expensesInfo;
    }

    public List<ExpensesListBean> getExpensesList() {
        return expensesList;
    }

    public String getRemark() {
        return remark;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpensesInfo(String expensesInfo) {
        this.expensesInfo = expensesInfo;
    }

    public void setExpensesList(List<ExpensesListBean> expensesList) {
        this.expensesList = expensesList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class ExpensesListBean {

        private String amount;
        private String currency;
        private String feeName;
        private String open;
        private String remark;
        private int serialNo;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Parses the stored text and falls back to 0 on any failure, because the catch returns the
         * local that was never reassigned. For example "12.5" gives 12.5, while null, "" or "abc"
         * make parseDouble throw and give 0. Callers cannot tell a zero amount from an unparseable
         * one.
         */
        public double getDoubleAmount() {
            double amount = 0;
            try {
                amount = Double.parseDouble(this.amount);
                return amount;
            } catch (Exception e) {
                return amount;
            }
        }

        public String getFeeName() {
            return feeName;
        }

        public String getOpen() {
            return open;
        }

        public String getRemark() {
            return remark;
        }

        public int getSerialNo() {
            return serialNo;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSerialNo(int serialNo) {
            this.serialNo = serialNo;
        }
    }
}
