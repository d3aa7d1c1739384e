/*
 * Reply to adding a comment, carrying a comment count as a string.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseAddComment {

    public int code;
    public String message;
    public Comment_list comment_list;

    public class Comment_list {

        public String count;
    }
}
