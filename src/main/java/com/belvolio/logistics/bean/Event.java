/*
 * Carries the parts of an HTTP request (URL, body parts, method, observer and result type) plus a
 * tag, bill number, source and action key, as a Serializable bean with one getter and one setter
 * per field. Only the tag is set by the constructor; every other field stays null until its setter
 * is called.
 */
package com.belvolio.logistics.bean;

import com.belvolio.logistics.http.WebRequest.ResultType;
import com.belvolio.logistics.http.WebRequest.HttpMethod;

import io.reactivex.Observer;

import okhttp3.RequestBody;

import java.io.Serializable;

public class Event implements Serializable {
  /**
   * Fixed version id used by Java serialization for this class.
   */
  private static final long serialVersionUID = 1205641989249192808L;
  /**
   * Tag value for an event about an invalid session.
   */
  public static final int TAG_SESSION_INVALID = 1;
  private String url;
  /**
   * The setter stores the given array reference as it is, without copying it.
   */
  private RequestBody[] body;
  private HttpMethod method;
  /**
   * A raw Observer type, so results reach it without a generic type check.
   */
  private Observer observer;
  private ResultType type;
  private int tag;
  private String billNo;
  private String source;
  private String actionKey;

  public Event(int tag) {
    this.tag = tag;
  }

  public String getActionKey() {
    return actionKey;
  }

  public String getBillNo() {
    return billNo;
  }

  public RequestBody[] getBody() {
    return body;
  }

  public HttpMethod getMethod() {
    return method;
  }

  public Observer getObserver() {
    return observer;
  }

  public String getSource() {
    return source;
  }

  public int getTag() {
    return tag;
  }

  public ResultType getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public void setActionKey(String actionKey) {
    this.actionKey = actionKey;
  }

  public void setBillNo(String billNo) {
    this.billNo = billNo;
  }

  public void setBody(RequestBody[] body) {
    this.body = body;
  }

  public void setMethod(HttpMethod method) {
    this.method = method;
  }

  public void setObserver(Observer observer) {
    this.observer = observer;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setTag(int tag) {
    this.tag = tag;
  }

  public void setType(ResultType type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
