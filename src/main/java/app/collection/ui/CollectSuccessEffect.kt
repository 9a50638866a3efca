package app.collection.ui

/** Posted when the collect-success sheet's "collect to a board" is clicked, before the main screen opens. */
class CollectSuccessEffect
