/*
 * Submits a rating JSON for a user and cancels a pending submission.
 */
package com.ixtanix.bixin.service;

public interface RatingModel {
	void  submitRating(final String id, final String accessToken, final String json, DailogService.RatingCallback callback);
	void cancel();
}
