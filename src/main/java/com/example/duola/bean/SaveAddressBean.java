/*
 * Reply that has only the shared state, so success is judged from stateVO alone.
 */
package com.example.duola.bean;

public class SaveAddressBean extends BaseBean {
}
