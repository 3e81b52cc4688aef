/*
 * Class with no fields or methods, so it carries no data.
 */
package com.example.duola.jsonbean;

public class LoginRequest {
}
