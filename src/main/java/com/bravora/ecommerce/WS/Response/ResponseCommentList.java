/*
 * Reply to the comment-list request for one product. Each entry has its id, the text, the product
 * id, the author's name and a date string.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseCommentList {

    public int code;
    public String message;
    public List<GetcommentList> getcommentList;

    public class GetcommentList {

        public String commentId;
        public String comment;
        public String prodId;
        public String userName;
        public String date;
    }
}
