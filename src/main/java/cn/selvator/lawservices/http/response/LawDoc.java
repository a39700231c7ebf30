/*
 * One document in a catalogue: its id, title, price and purchase count. LawyerDoc returns these in
 * its books list.
 */
package cn.selvator.lawservices.http.response;

public class LawDoc {

    public int bookId;
    public String title;
    public double price;
    public int purchaseNum;

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }
}
